// Stand-in for the emojicon fork's PicutreSelectedEvent (served emojicon 1.4.1 lacks it): an image chosen as a new emoji.
package io.github.rockerhieu.emojicon.event;

public class PicutreSelectedEvent {
    private final String uri;

    public PicutreSelectedEvent(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
