// Stand-in for the emojicon fork's BaseEmoji (served emojicon 1.4.1 lacks it): an emoji given by a resource
// (a url or path) and a type. It extends the served Emojicon so the app's cast of a BaseEmoji to Emojicon compiles;
// two BaseEmoji are equal when their resources are.
package io.github.rockerhieu.emojicon.emoji;

public class BaseEmoji extends Emojicon {
    private final int mType;
    private String resObj;
    private String mTitle;

    public BaseEmoji(int type, String resObj) {
        super(resObj);
        this.mType = type;
        this.resObj = resObj;
    }

    public String getResObj() {
        return resObj;
    }

    public void setResObj(String resObj) {
        this.resObj = resObj;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getmType() {
        return mType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BaseEmoji && String.valueOf(resObj).equals(String.valueOf(((BaseEmoji) o).resObj));
    }

    @Override
    public int hashCode() {
        return String.valueOf(resObj).hashCode();
    }
}
