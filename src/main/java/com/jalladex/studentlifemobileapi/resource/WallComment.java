package com.jalladex.studentlifemobileapi.resource;

/**
 * A comment on a wall post, shown by the same adapters as the posts.
 */
public abstract class WallComment extends WallPost {
}
