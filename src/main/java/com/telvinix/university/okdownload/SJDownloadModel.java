/*
 * DownloadModel subclass that adds one private string field, info.
 */
package com.telvinix.university.okdownload;

public class SJDownloadModel extends DownloadModel {
    private String info;
}
