package com.jalladex.studentlifemobileapi.resource;

public abstract class WallPost extends AbstractResource {
}
