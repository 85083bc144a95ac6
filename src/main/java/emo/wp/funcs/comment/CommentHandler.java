package emo.wp.funcs.comment;

/** Stand-in for the engine's CommentHandler. */
public class CommentHandler {

    /** the colour index of a comment (its author's colour) */
    public int getCommentColor(Object commentId) {
        return 0;
    }

    /** the colour for a colour index; light gives the pale fill shade */
    public com.android.a.a.f_2 getColor(int index, boolean light) {
        return light ? new com.android.a.a.f_2(255, 242, 204) : new com.android.a.a.f_2(255, 192, 0);
    }
}
