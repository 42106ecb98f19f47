/*
 * Declares a class with no fields or methods of its own.
 */
package com.telvinix.university.sijiao.adapter;

public class ServiceEpisodeItem {
}
