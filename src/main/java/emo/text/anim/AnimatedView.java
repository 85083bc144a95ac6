package emo.text.anim;

import emo.commonkit.font.Canvas2;
import emo.simpletext.model.AttributeSet2;

/** A view that paints its text for an animation, all of it or the range p0 to p0 + p1. */
public interface AnimatedView {
    void paintTextAnimation(Canvas2 g2d, float x, float y, float scale, long p0, long p1, AttributeSet2 attr);

    void paintTextAnimation(Canvas2 g2d, float x, float y, float scale, AttributeSet2 attr);
}
