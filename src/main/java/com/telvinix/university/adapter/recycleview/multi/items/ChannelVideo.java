/*
 * Inherits all data and behaviour from CourseItem, adding no members.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

public class ChannelVideo extends CourseItem {

}
