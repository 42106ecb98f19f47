// Stand-in for AndroidAudioConverter's AudioFormat (library not served).
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    MP3
}
