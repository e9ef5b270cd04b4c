/*
 * Animates a single value without keyframes of its own. The superclass gets an empty list, the
 * given KeyframeList is set instead, and getValue asks it to interpolate with the default value as
 * both endpoints and the current progress for every progress argument.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;

public class SingleValueKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    private final A defaultValue;

    public SingleValueKeyframeAnimation(KeyframeList<A> keyframesWrapper) {
        this(keyframesWrapper, null);
    }

    public SingleValueKeyframeAnimation(KeyframeList<A> keyframesWrapper, @Nullable final A value) {
        // The real keyframes come from the wrapper set on the next line, and getMaxProgress fixes
        // the range end at 1.
        super(Collections.<Keyframe<K>>emptyList());
        setKeyframes(keyframesWrapper);
        defaultValue = value;
    }

    @Override
    float getMaxProgress() {
        return 1f;
    }

    @Override
    public A getValue() {
        return keyframes.interpolate(0f, 0f, defaultValue, defaultValue, getCurrentProgress(), getCurrentProgress(), getCurrentProgress());
    }

    @Override
    A getValueInternal(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public void notifyListeners() {
        if (keyframes != null) {
            super.notifyListeners();
        }
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }
}
