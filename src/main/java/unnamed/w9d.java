/*
 * Supplies keyframed ss3 values with no blending between keyframes, unless e is set. s wraps a
 * callback that returns strings so that it yields ss3 values instead. It reuses one frame-info
 * object and one result object for every call.
 */
package unnamed;

import java.util.List;

public class w9d extends nr6<ss3> {

    public w9d(List<mr6<ss3>> keyframes) {
        super(keyframes);
    }

    @Override
    ss3 i(mr6<ss3> keyframe, float keyframeProgress) {
        if (this.e != null) {
            return this.e.b(keyframe.g, keyframe.h == null ? Float.MAX_VALUE : keyframe.h, keyframe.b, keyframe.c == null ? keyframe.b : keyframe.c, keyframeProgress, d(), f());
        }

        if (keyframeProgress == 1f && keyframe.c != null) {
            return keyframe.c;
        }
        return keyframe.b;
    }

    public void s(final KeyframeList<String> stringValueCallback) {
        final kj7<String> frameInfo = new kj7<>();
        final ss3 result = new ss3();
        // The same result instance is returned on every call, so each call overwrites the previous
        // value and callers must copy it to keep it.
        super.o(new KeyframeList<ss3>() {
            @Override
            public ss3 a(kj7<ss3> frame) {
                frameInfo.h(frame.f(), frame.a(), frame.g().a, frame.b().a, frame.d(), frame.c(), frame.e());
                String value = stringValueCallback.a(frameInfo);
                // Uses frame.b() when frame.c() is exactly 1 and frame.g() otherwise, the same
                // rule i applies.
                ss3 startValue = frame.c() == 1f ? frame.b() : frame.g();
                result.a(value, startValue.b, startValue.c, startValue.d,
                        startValue.e, startValue.f, startValue.g, startValue.h, startValue.i, startValue.j, startValue.k, startValue.l, startValue.m);
                return result;
            }
        });
    }
}
