/*
 * Plain holder for video details, with public mutable fields and no behavior.
 */
package com.galrora.easemod.domain;

public class VideoEntity {
    public int ID;
    public int duration;//视频时间
    public int size;
    public String title;
    public String filePath;
}
