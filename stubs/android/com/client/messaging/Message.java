// Stand-in: the message type of a messaging client library (used as a type only).
package com.client.messaging;

public class Message {
}
