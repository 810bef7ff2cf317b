/*
 * A static path, set by RingdroidEditActivity's save together with its outputFilePath.
 */
package com.solrodor.bollywoodringtonemaker.ringroid.soundfile;

/**
 * Holds the path of the last ringtone the editor saved.
 */
public class RingtonePathHolder {
    public static String savedPath;
}
