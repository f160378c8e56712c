package com.lanrenia.smsdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * Slide captcha: the image with a square piece cut out at a random place. The swipe value moves
 * the piece from the left edge; verify answers a match when the piece sits within a small
 * tolerance of its place.
 */
public class RxSwipeCaptcha extends ImageView {
    public interface SwipeCaptchaListener {
        void onMatchSuccess(RxSwipeCaptcha swipeCaptchaView);

        void onMatchFailed(RxSwipeCaptcha swipeCaptchaView);
    }

    private final Random random = new Random();
    private final Paint holePaint = new Paint();
    private final Paint edgePaint = new Paint();
    private final float tolerance;
    private SwipeCaptchaListener listener;
    private Bitmap piece;
    private int pieceSize;
    int targetX;
    private int targetY;
    private int swipeValue;

    public RxSwipeCaptcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels, e.g. 12 px at density 3.
        tolerance = 4 * getResources().getDisplayMetrics().density;
        // A half-dark fill marks the hole where the piece belongs.
        holePaint.setColor(Color.argb(160, 0, 0, 0));
        edgePaint.setColor(Color.WHITE);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The piece's place is to the right of its start, so that it has to be moved.
        pieceSize = Math.min(w, h) / 4;
        // Math.max keeps nextInt's bound positive in very small views. With w=400 and h=200,
        // pieceSize is 50, targetX falls in 50..349 and targetY in 0..149.
        targetX = pieceSize + random.nextInt(Math.max(1, w - 2 * pieceSize));
        targetY = random.nextInt(Math.max(1, h - pieceSize));
        // A new size drops the old piece and the swipe, so both match the new target.
        piece = null;
        swipeValue = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No layout yet, so there is no piece to draw.
        if (pieceSize == 0) {
            return;
        }
        if (piece == null) {
            // The piece is cut once from the image drawn at view size, and again only after the
            // next size change.
            Bitmap full = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            super.onDraw(new Canvas(full));
            piece = Bitmap.createBitmap(full, targetX, targetY, pieceSize, pieceSize);
        }
        canvas.drawRect(targetX, targetY, targetX + pieceSize, targetY + pieceSize, holePaint);
        // The piece stays on the hole's row and moves only along x.
        canvas.drawBitmap(piece, swipeValue, targetY, null);
        canvas.drawRect(swipeValue, targetY, swipeValue + pieceSize, targetY + pieceSize, edgePaint);
    }

    public void setSwipeListener(SwipeCaptchaListener listener) {
        this.listener = listener;
    }

    public void setCurrentSwipeValue(int value) {
        // The value is not clamped; callers keep it within 0..getMaxSwipeValue().
        swipeValue = value;
        invalidate();
    }

    public int getMaxSwipeValue() {
        // For example, 400 - 50 = 350 keeps the piece inside the view.
        return getWidth() - pieceSize;
    }

    public void verify() {
        // The listener must be set before verify, or this throws.
        if (Math.abs(swipeValue - targetX) <= tolerance) {
            listener.onMatchSuccess(this);
        } else {
            listener.onMatchFailed(this);
        }
    }

    /**
     * The piece goes back to the left edge for another try.
     */
    public void reset() {
        setCurrentSwipeValue(0);
    }
}
