// A plain stand-in for the video engine's video clip: a clip with a list of built-in effects.
package com.meicam.sdk;

import java.util.ArrayList;

public class NvsVideoClip extends NvsClip {
    private final ArrayList<NvsVideoFx> fxList = new ArrayList<>();

    NvsVideoClip(long trimOut, long fileDuration) {
        super(trimOut, fileDuration);
    }

    public int getFxCount() {
        return fxList.size();
    }

    public NvsVideoFx getFxByIndex(int index) {
        return index >= 0 && index < fxList.size() ? fxList.get(index) : null;
    }

    public NvsVideoFx appendBuiltinFx(String fxName) {
        NvsVideoFx fx = new NvsVideoFx(fxName);
        fxList.add(fx);
        return fx;
    }
}
