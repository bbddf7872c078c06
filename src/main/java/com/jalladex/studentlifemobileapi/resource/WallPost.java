package com.jalladex.studentlifemobileapi.resource;

/**
 * A post on a wall (a social group's threads...); the wall adapters read it through their own methods.
 */
public abstract class WallPost extends AbstractResource {
}
