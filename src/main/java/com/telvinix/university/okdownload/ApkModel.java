/*
 * Serializable record of a download's URL, icon URL, name and a random priority from 0 to 99.
 */
package com.telvinix.university.okdownload;

import java.io.Serializable;
import java.util.Random;

public class ApkModel implements Serializable {

    private static final long serialVersionUID = 2072893447591548402L;
    public int priority = new Random().nextInt(100);
    public String url;
    public String iconUrl;
    public String name;

}
