package com.drarono.videocommunity.model;

/**
 * A row of the add-friends list (AddFriendAdapter). The list binds no fields yet.
 */
public class Friend {
}
