// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.download;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.TaskStatus;

import java.io.File;
import java.io.Serializable;

/** One download; the manager saves these as JSON so tasks outlive the process. */
public class DownloadModel implements Serializable {
    public long videoId;
    public String videoName;
    public String videoToken;
    public String coverUrl;
    /** Whatever the app attached to the task (its own JSON). */
    public String extraInfo;
    public VideoDefinition definition;
    public String targetFolder;
    public String targetName;
    public long totalLength;
    public long downloadLength;
    /** Seconds; 0 while unknown. */
    public int videoDuration;
    public TaskStatus status = TaskStatus.New;

    public File getVideoFile() {
        return new File(targetFolder, targetName);
    }
}
