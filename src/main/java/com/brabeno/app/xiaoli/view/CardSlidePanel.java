/*
 * Keeps its own copy of the task list and a position in it, and reuses a single CardItemView for
 * the task at that position. Once a horizontal move passes the touch slop, the panel takes over
 * the gesture and moves the card with the finger. On release, the card is either advanced
 * (onCardVanish, then onShow for the next task) or snapped back, and a release without a drag is a
 * tap. fillData restarts from the first task, while appendData refills the card only if the list
 * had run out.
 */
package com.brabeno.app.xiaoli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brabeno.app.xiaoli.entity.P2PTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The task cards, one at a time: the card on top follows the finger sideways, and a card swiped
 * far enough vanishes and the next one shows. The listener hears of each card shown, each card
 * gone, taps on a card and on its button.
 */
public class CardSlidePanel extends FrameLayout {

    public interface CardSwitchListener {
        void onShow(int index, List<P2PTask> data);

        void onCardVanish(int index, int total, List<P2PTask> data);

        void onItemClick(int index, List<P2PTask> data);

        void onButtmClick(P2PTask entity, Button button);
    }

    /**
     * The listener receives this copy, not the list the caller passed in.
     */
    private final List<P2PTask> data = new ArrayList<P2PTask>();
    private CardItemView card;
    private CardSwitchListener listener;
    /**
     * Position of the task on the card; it equals data.size() once every card has vanished, and
     * then the card is hidden.
     */
    private int index;
    /**
     * X of the gesture's down event and the origin of the card's translation.
     */
    private float downX;
    /**
     * True once the finger has moved more than touchSlop from downX in this gesture; a release
     * with it still false counts as a tap.
     */
    private boolean dragging;
    private final int touchSlop;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The card gets the listener too if it exists already; a card made later receives it in
     * showCard.
     */
    public void setCardSwitchListener(CardSwitchListener listener) {
        this.listener = listener;
        if (card != null) {
            card.setCardSwitchListener(listener);
        }
    }

    /** Shows the tasks from the first. */
    public void fillData(List<P2PTask> tasks) {
        data.clear();
        data.addAll(tasks);
        index = 0;
        showCard();
    }

    /** Adds tasks after the ones there. */
    public void appendData(List<P2PTask> tasks) {
        // True when every earlier task has vanished or none was given, so the hidden card must be
        // shown again with the first new task.
        boolean wasEmpty = index >= data.size();
        data.addAll(tasks);
        if (wasEmpty) {
            showCard();
        }
    }

    /**
     * Creates the card on first use, recentres it, and then fills it with the task at index, or
     * hides it when index is past the end.
     */
    private void showCard() {
        if (card == null) {
            card = new CardItemView(getContext());
            card.setCardSwitchListener(listener);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        card.setTranslationX(0);
        if (index < data.size()) {
            card.setVisibility(VISIBLE);
            card.fillData(data.get(index));
            if (listener != null) {
                listener.onShow(index, data);
            }
        } else {
            card.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        }
        // The panel intercepts only once a drag starts, so taps still reach the card's children,
        // such as its button.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no card or no task left, the panel declines the gesture.
        if (card == null || index >= data.size()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                // The card follows the finger from the first move, even inside the slop.
                card.setTranslationX(ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
                // The release decides by distance: on a 900-px-wide panel, a card moved more than
                // 300 px either way vanishes, and anything less snaps back.
                if (Math.abs(card.getTranslationX()) > getWidth() / 3f) {
                    int gone = index;
                    // index moves before the callbacks, so onCardVanish gets the old index and
                    // showCard reports the new one.
                    index++;
                    if (listener != null) {
                        listener.onCardVanish(gone, data.size(), data);
                    }
                    showCard();
                } else {
                    card.setTranslationX(0);
                    if (!dragging && listener != null) {
                        // A release with the card near its start and no drag past the slop is a
                        // tap on the current task.
                        listener.onItemClick(index, data);
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps the card back with no tap and no vanish.
                card.setTranslationX(0);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
