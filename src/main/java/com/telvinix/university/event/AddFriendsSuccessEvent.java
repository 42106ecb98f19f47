/*
 * Marker type with no fields or methods; its class alone is the message.
 */
package com.telvinix.university.event;

public class AddFriendsSuccessEvent {
}
