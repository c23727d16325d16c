package model;

import app.chorus.BaseResponse2;

/**
 * A page of messages (AppRepository's fetchMessages).
 */
public class MessageList extends BaseResponse2 {
}
