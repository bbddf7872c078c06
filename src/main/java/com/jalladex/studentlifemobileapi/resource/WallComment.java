package com.jalladex.studentlifemobileapi.resource;

public abstract class WallComment extends WallPost {
}
