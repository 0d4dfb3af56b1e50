/*
 * Word-search grid that lets the player drag a straight line across letter cells and highlights
 * the words found. Touch events flow through startStroke, extendStroke and finishStroke, which
 * share the start cell, the last accepted cell and their centre coordinates. finishStroke compares
 * the dragged end points with the GameWord positions in wordMap and reports a match to the
 * WordFoundListener. Four paths hold the overlays: the live drag, matched words, all solutions and
 * a hint circle, and dispatchDraw paints them over the cells on every redraw. setWordHash,
 * setTrefferListener and one draw pass must come before a stroke can finish.
 */
package de.lanviria.lateincoach.raetsel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import de.lanviria.lateincoach.raetsel.control.GameWord;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MyGridView extends GridView {
    protected Paint   dragPaint;
    protected Paint   hintPaint;
    protected Paint   matchPaint;
    protected Paint   solvedPaint;
    private   HashMap wordMap    = null;
    private   HashMap rasterMap  = null;
    /**
     * Must equal the grid's real number of columns, because extendStroke derives rows and
     * direction deltas from it; setGitterTyp keeps both in step.
     */
    public    int     columnCount = 12;
    private   Context context    = null;
    /**
     * Set by setEnabled(false); while it is true, the three stroke steps do nothing, but touches
     * are still consumed.
     */
    private   boolean inputLocked = false;
    private   float   startX;
    /**
     * startX and startY are -1 when the stroke did not begin on a TextView cell, and extendStroke
     * then ignores the drag.
     */
    private   float   startY     = -1;
    /**
     * Position and centre of the last cell that extendStroke accepted; finishStroke takes them as
     * the end of the stroke.
     */
    private   int     lastPosition = -1;
    private   float   lastX      = -1;
    private   float   lastY      = -1;
    private   int     touchedPosition   = -1;
    /**
     * Canvas kept from the latest dispatchDraw; the methods that draw on it directly need at least
     * one draw pass to have happened.
     */
    private   Canvas  canvas     = null;
    private   Path    dragPath;
    private   Path    solvedPath;
    private   Path    matchPath;
    private   Path    hintPath;
    /**
     * Drag stroke width from the last valid start, -1 until then; finishStroke scales the match
     * stroke from it.
     */
    private   float   strokeWidth = -1;
    private float   hintX        = -1;
    private float   hintY        = -1;
    /**
     * Hint circle centre and radius; any of them at -1 stops dispatchDraw from drawing the circle.
     */
    private float   hintRadius   = -1;
    private WordFoundListener hitListener;

    public MyGridView(Context _context) {
        super(_context);
        context = _context;

        initPaints();
    }

    public MyGridView(Context _context, AttributeSet attrs) {
        super(_context, attrs);
        context = _context;

        initPaints();
    }

    public MyGridView(Context _context, AttributeSet attrs, int defStyle) {
        super(_context, attrs, defStyle);
        context = _context;

        initPaints();
    }

    /**
     * Begins a stroke: it hides the hint, clears the solved overlay and records the touched cell.
     * The stroke width is three quarters of the cell width, so cells 60 px wide give 60 - 15 = 45
     * px.
     */
    private void startStroke(float x, float y) {
        if (!inputLocked) {
            hintPath.reset();
            hintRadius = -1;

            solvedPath.reset();

            // pointToPosition returns -1 outside any cell, getChildAt then yields null, and the
            // else branch marks the stroke as invalid.
            touchedPosition = pointToPosition((int) x, (int) y);
            View tv = getChildAt(touchedPosition);

            dragPaint.setColor(Color.BLACK);
            dragPaint.setAlpha(100);

            if (tv != null && tv instanceof TextView) {
                TextView gv = (TextView) tv;
                // Cell centre: strokes snap to cell centres rather than following the raw finger
                // position.
                startX = gv.getX() + gv.getWidth() / 2;
                startY = gv.getY() + gv.getHeight() / 2;

                float strokeWidth = (gv.getWidth() - gv.getWidth() / 4);
                dragPaint.setStrokeWidth(strokeWidth);
                this.strokeWidth = strokeWidth;

                lastX = startX;
                lastY = startY;
                lastPosition = touchedPosition;
            } else {
                startX = -1;
                startY = -1;
            }

            dragPath.reset();
        }
    }

    /**
     * Rebuilds the drag path on every move as a single segment from the start centre to the latest
     * acceptable cell, so the line stays straight.
     */
    private void extendStroke(float x, float y) {
        if (!inputLocked && startX > -1 && startY > -1) {
            dragPath.reset();
            dragPath.moveTo(startX, startY);

            int position = pointToPosition((int) x, (int) y);
            // Rows come from integer division; with 12 columns, position 26 is in row 2.
            int touchedPositionRow = (touchedPosition / columnCount);
            int positionRow = (position / columnCount);
            boolean acceptableMovement = false;

            if (lastPosition > -1) {
                if (positionRow == touchedPositionRow) {
                    // movement along the same row is always accepted
                    acceptableMovement = true;
                } else if (positionRow > touchedPositionRow || positionRow < touchedPositionRow) {
                    // delta is the difference in positions; steps of 1, columnCount or
                    // columnCount±1, or multiples of these, form horizontal, vertical or diagonal
                    // lines. Example with 12 columns: start 13 and finger at 39, below and to the
                    // right, give delta 26, a multiple of 13, so the down-right diagonal is
                    // accepted.
                    int delta = (position - touchedPosition);

                    // The quadrant of the finger relative to the start centre decides which
                    // diagonal step sizes are checked.
                    if (x > startX) {
                        if (y > startY) {
                            acceptableMovement = (delta == 1 || delta == columnCount || delta == -columnCount || (delta == (columnCount + 1)) || delta == (-columnCount - 1) || delta % columnCount == 0 || delta % (columnCount + 1) == 0);
                        } else {
                            acceptableMovement = (delta == 1 || delta == columnCount || delta == -columnCount || (delta == (columnCount - 1)) || delta == (-columnCount + 1) || delta % columnCount == 0 || delta % (columnCount - 1) == 0);
                        }
                    } else {
                        if (y > startY) {
                            acceptableMovement = (delta == 1 || delta == columnCount || delta == -columnCount || (delta == (columnCount - 1)) || delta == (-columnCount + 1) || delta % columnCount == 0 || delta % (columnCount - 1) == 0);
                        } else {
                            acceptableMovement = (delta == 1 || delta == columnCount || delta == -columnCount || (delta == (columnCount - 1)) || delta == (-columnCount - 1) || delta % columnCount == 0 || delta % (columnCount + 1) == 0);
                        }
                    }
                }
            }

            if (acceptableMovement) {
                View tv = getChildAt(position);

                if (tv != null && tv instanceof TextView) {
                    TextView gv = (TextView) tv;
                    float newX = gv.getX() + gv.getWidth() / 2;
                    float newY = gv.getY() + gv.getHeight() / 2;
                    lastX = newX;
                    lastY = newY;
                    dragPath.lineTo(newX, newY);
                }

                // lastPosition advances even when the cell is not a TextView, while lastX and
                // lastY keep the previous centre.
                lastPosition = position;
            } else {
                // An unacceptable move keeps the line ending at the last accepted cell instead of
                // following the finger.
                dragPath.lineTo(lastX, lastY);
            }
        }
    }

    /**
     * Sets up every overlay paint as semi-transparent with round joins and caps, gives the stroke
     * paints a starting width of 20 dp, and allocates the four paths. startStroke, finishStroke
     * and drawSolvedPaths later resize the strokes to fit the cell size.
     */
    private void initPaints() {
        dragPaint = new Paint();
        dragPaint.setAntiAlias(true);
        dragPaint.setDither(true);
        dragPaint.setColor(Color.BLACK);
        dragPaint.setAlpha(100);
        dragPaint.setStyle(Paint.Style.STROKE);
        dragPaint.setStrokeJoin(Paint.Join.ROUND);
        dragPaint.setStrokeCap(Paint.Cap.ROUND);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        dragPaint.setStrokeWidth(strokeWidth);

        matchPaint = new Paint();
        matchPaint.setAntiAlias(true);
        matchPaint.setDither(true);
        matchPaint.setColor(0xff880000);
        matchPaint.setAlpha(100);
        matchPaint.setStyle(Paint.Style.STROKE);
        matchPaint.setStrokeJoin(Paint.Join.ROUND);
        matchPaint.setStrokeCap(Paint.Cap.ROUND);
        matchPaint.setStrokeWidth(strokeWidth);

        solvedPaint = new Paint();
        solvedPaint.setAntiAlias(true);
        solvedPaint.setDither(true);
        solvedPaint.setColor(0xff000088);
        solvedPaint.setAlpha(100);
        solvedPaint.setStyle(Paint.Style.STROKE);
        solvedPaint.setStrokeJoin(Paint.Join.ROUND);
        solvedPaint.setStrokeCap(Paint.Cap.ROUND);
        solvedPaint.setStrokeWidth(strokeWidth);

        hintPaint = new Paint();
        hintPaint.setAntiAlias(true);
        hintPaint.setDither(true);
        hintPaint.setColor(0xff000088);
        hintPaint.setAlpha(100);
        // The hint paint fills rather than strokes, because showHint draws a solid circle.
        hintPaint.setStyle(Paint.Style.FILL);

        dragPath = new Path();
        solvedPath = new Path();
        hintPath = new Path();
        matchPath = new Path();
    }

    /**
     * Ends a stroke by checking whether it spans exactly one word. A match needs the word's
     * wordMap key to be the touched cell, or the last cell for a reverse drag, and its first and
     * last positions to equal the two ends of the drag.
     */
    private void finishStroke() {
        if (!inputLocked) {
            GameWord gw = (GameWord) wordMap.get(touchedPosition);
            boolean reverseWord = false;

            if (gw == null) {
                // try again from last position, in case the word was formed in reverse order
                gw = (GameWord) wordMap.get(lastPosition);

                if (gw != null) {
                    String word = gw.getWord();

                    // The word found through lastPosition is kept only when its first and last
                    // characters are equal; otherwise the reverse drag is discarded.
                    if (word.charAt(word.length() - 1) == word.charAt(0)) {
                        reverseWord = true;
                    } else {
                        gw = null;
                    }
                }
            }

            if (gw == null) {
                dragPath.reset();
            } else {
                List positions = gw.getPositions();
                int startPosition = ((Integer) positions.get(0)).intValue();
                int endPosition = ((Integer) positions.get(positions.size() - 1)).intValue();

                // Example: a word at positions 13, 14 and 15 matches a drag from 13 to 15; a drag
                // from 15 to 13 matches only when reverseWord is set.
                if ((startPosition == touchedPosition && endPosition == lastPosition) || (reverseWord && (startPosition == lastPosition && endPosition == touchedPosition))) {
                    // matchPath collects every found word until clearPaths or drawSolvedPaths
                    // resets it, so earlier matches stay drawn.
                    matchPath.moveTo(startX, startY);
                    matchPath.lineTo(lastX, lastY);

                    if (strokeWidth > -1) {
                        // Three quarters of the drag width, so 45 becomes 33.75.
                        float matchStrokeWidth = (strokeWidth - strokeWidth / 4);
                        matchPaint.setStrokeWidth(matchStrokeWidth);
                    }

                    // Draws at once on the canvas kept by dispatchDraw, which must already be set.
                    canvas.drawPath(matchPath, matchPaint);
                    // The listener receives the touched cell, which for a reverse match is the
                    // word's last cell.
                    hitListener.onWordFound(touchedPosition, gw);

                    dragPath.reset();
                } else {
                    dragPath.reset();
                }
            }
        }
    }

    /**
     * Resets all four paths and requests a redraw, so dispatchDraw paints only the cells. The hint
     * coordinates and radius are left unchanged. It needs the canvas from an earlier draw pass.
     */
    public void clearPaths() {
        if (dragPath != null)
            dragPath.reset();

        if (solvedPath != null)
            solvedPath.reset();

        if (matchPath != null)
            matchPath.reset();

        if (hintPath != null)
            hintPath.reset();

        Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(0f, 0f, 0f, 0f, clearPaint);
        invalidate();
    }

    /**
     * Marks a word's first cell with a filled circle whose radius is a third of the cell width,
     * e.g. 30 px for cells 90 px wide. The stored centre and radius let dispatchDraw repeat the
     * circle until the next stroke or drawSolvedPaths sets hintRadius to -1.
     */
    public void showHint(GameWord _gw) {
        int startPosition = ((Integer) _gw.getPositions().get(0));

        // Reset first so that a missing child leaves no hint showing.
        hintX = -1;
        hintY = -1;
        hintRadius = -1;

        View tv = getChildAt(startPosition);

        if (tv != null) {
            hintPath.reset();
            hintX = tv.getX() + tv.getWidth() / 2;
            hintY = tv.getY() + tv.getHeight() / 2;
            hintRadius = tv.getWidth() / 3;

            hintPaint.setARGB(100, 250, 0, 0);
            canvas.drawCircle(hintX, hintY, hintRadius, hintPaint);
            invalidate();
        }
    }

    /**
     * Replaces every overlay with one segment per word in wordMap, from its first cell centre to
     * its last, and hides the hint. Each start and end cell must be a TextView child, or the cast
     * or the getWidth call fails.
     */
    public void drawSolvedPaths() {
        if (hintPaint != null)
            hintPath.reset();

        if (dragPath != null)
            dragPath.reset();

        if (matchPath != null)
            matchPath.reset();

        if (solvedPath != null)
            solvedPath.reset();

        hintRadius = -1;

        float width = -1;

        for (GameWord gw : (Collection<GameWord>) wordMap.values()) {
            List positions = gw.getPositions();
            int startPosition = ((Integer) positions.get(0)).intValue();
            int endPosition = ((Integer) positions.get(positions.size() - 1)).intValue();

            TextView tv = (TextView) getChildAt(startPosition);
            // Stroke width is two thirds of the cell width, e.g. 60 px gives 40 px; the last word
            // in the loop sets it, and an empty wordMap keeps the previous width.
            width = (tv.getWidth() - tv.getWidth() / 3);

            float sX = tv.getX() + tv.getWidth() / 2;
            float sY = tv.getY() + tv.getHeight() / 2;

            solvedPath.moveTo(sX, sY);

            tv = (TextView) getChildAt(endPosition);
            float eX = tv.getX() + tv.getWidth() / 2;
            float eY = tv.getY() + tv.getHeight() / 2;

            solvedPath.lineTo(eX, eY);
        }

        if (width > -1) {
            solvedPaint.setStrokeWidth(width);
        }

        canvas.drawPath(solvedPath, solvedPaint);
        invalidate();
    }


    /**
     * Children are drawn first and the overlays afterwards, in the order drag, solved, match and
     * hint, so the hint circle ends up on top.
     */
    @Override
    protected void dispatchDraw(Canvas can) {
        super.dispatchDraw(can);
        // Kept for finishStroke, clearPaths, showHint and drawSolvedPaths, which draw outside a
        // draw pass.
        canvas = can;

        if (dragPath != null && dragPaint != null && canvas != null)
            canvas.drawPath(dragPath, dragPaint);

        if (solvedPath != null && solvedPaint != null && canvas != null)
            canvas.drawPath(solvedPath, solvedPaint);

        if (matchPath != null && matchPaint != null && canvas != null)
            canvas.drawPath(matchPath, matchPaint);

        if (hintX > -1 && hintPaint != null && canvas != null && hintY > -1 && hintRadius > -1)
            canvas.drawCircle(hintX, hintY, hintRadius, hintPaint);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Handles only the down, move and up actions; other actions such as cancel leave the current
     * drag path in place. Returning true for every event keeps the move and up events coming, and
     * because super is not called, GridView's own touch handling does not run.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                extendStroke(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                finishStroke();
                invalidate();
                break;
        }

        return true;
    }

    @Override
    public void setEnabled(boolean _enabled) {
        super.setEnabled(_enabled);
        // Disabling the view stops stroke handling through inputLocked.
        inputLocked = !_enabled;
    }

    /**
     * @param typ Anzahl der Spalten des Gitters
     */
    public void setGitterTyp(int typ) {
        columnCount = typ;
        this.setNumColumns(columnCount);
    }

    public void setRasterHash(HashMap _rasterMap) {
        rasterMap = _rasterMap;
    }

    /**
     * finishStroke calls this listener on every match without a null check, so it must be set
     * before play starts.
     */
    public void setTrefferListener(WordFoundListener hitListener) {
        this.hitListener = hitListener;
    }

    /**
     * Word lookup used by finishStroke and drawSolvedPaths; it must be set before a stroke ends or
     * the solutions are drawn.
     */
    public void setWordHash(HashMap wordMap) {
        this.wordMap = wordMap;
    }
}
