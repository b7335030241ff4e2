// Stand-in for Logger 1.x (com.orhanobut:logger), which no registry serves: the global log settings.
package com.orhanobut.logger;

public final class Settings {

    /**
     * Logger here reads only showThreadInfo; the library also uses the rest.
     */
    int methodCount = 2;
    int methodOffset;
    boolean showThreadInfo = true;
    boolean smartTag;

    public Settings setShowThreadInfo(boolean showThreadInfo) {
        this.showThreadInfo = showThreadInfo;
        return this;
    }

    public Settings setSmartTag(boolean smartTag) {
        this.smartTag = smartTag;
        return this;
    }

    public Settings setMethodCount(int methodCount) {
        this.methodCount = Math.max(0, methodCount);
        return this;
    }

    public Settings setMethodOffset(int methodOffset) {
        this.methodOffset = methodOffset;
        return this;
    }
}
