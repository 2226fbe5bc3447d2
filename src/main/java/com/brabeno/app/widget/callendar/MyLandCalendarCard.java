/*
 * Draws a month calendar on a View and lets the user tap days or turn months. measureWidth and
 * measureHeight store the view size and the cell size dx, dy, which both onDraw and
 * dispatchTouchEvent use, so drawing and hit-testing line up only after a measure pass. The shown
 * month lives in a CalendarUtils instance. Page turns and setCalendar copy its year, month, day
 * count and first weekday into the fields that onDraw reads. Touches update the pressed and
 * selected-day state, call the listeners, then invalidate to redraw.
 */
package com.brabeno.app.widget.callendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyLandCalendarCard extends View {
	private Context context;
	private int mViewWidth;
	private int mViewHeight;
	private int mBackground = Color.WHITE;
	/**
	 * Column (0 to 6, in weekName order) of day 1 in the first grid row; onDraw skips that many
	 * cells and the tap math subtracts it.
	 */
	private int weekOfFirstDay = 1;
	/**
	 * Day number to highlight as today; 0 matches no cell because allDays starts at 1.
	 */
	private int today = 0;
	private String TAG = "MyCalendarCard";
	private String[] weekName = { "周日", "周一", "周二", "周三", "周四", "周五", "周六", };

	private boolean firstClick = false;
	/**
	 * Last tapped day number, or -2 when nothing is selected; the sentinel can never equal a day
	 * number, so no cell gets the selection circle.
	 */
	private int firstCheckDay = -2;
	private CalendarUtils calendar;
	private Paint mNumPaint;
	private int year = 2000;// 年
	private int month = 3;// 月
	private boolean canClick = false;
	private OnChooseListener chooseListener;
	private OnTurnPageListener turnPageListener;
	private boolean clickLeft = false;
	private boolean clickRight = false;
	/**
	 * Layout unit: the view height is split into 70 parts; the weekday row starts at 10 parts, the
	 * day grid at 17 parts, and each grid row is 7 parts tall.
	 */
	private int perHeight = 70;// 70份
	/**
	 * Both start at 0 because the view size is still 0 when fields initialize; measureWidth and
	 * measureHeight recompute them.
	 */
	private int dx = mViewWidth / 7;
	private int dy = mViewHeight * 7 / perHeight;// 每个单元格的高度
	/**
	 * Header geometry, recomputed by onDraw and read by the touch handler to place the arrow hit
	 * zones.
	 */
	private int tdx;
	private int ttop;
	private int tbottom;
	private int NowMonth;
	private int NowYear;
	private int NowDay;
	private boolean pressedLeftArrow = false;
	private boolean pressedRightArrow = false;// 年月左翻、右翻按钮
	/**
	 * These marker arrays hold zero-based indexes into allDays, not day numbers; see the marker
	 * loops in onDraw.
	 */
	private int[] finished = new int[0];// 已完成的日
	private int[] unFinished = new int[0];// 未完成的日
	private int[] exCeption = new int[0];// 异常的日
	/**
	 * Day numbers 1..n of the shown month, indexed by both onDraw and the tap math.
	 */
	private int[] allDays;

	/**
	 * Builds [1, 2, ..., num]; num 0 gives an empty month and a negative num throws
	 * NegativeArraySizeException.
	 */
	private int[] getAllDays(int num) {
		int[] day = new int[num];
		for (int i = 0; i < day.length; i++) {
			day[i] = i + 1;
		}
		return day;
	}

	public MyLandCalendarCard(Context context, int day, int dayin, int todays) {
		super(context);
		// init runs first, so dayin is kept instead of the calendar's current month.
		init(context);
		weekOfFirstDay = dayin;
		today = todays;
		allDays = getAllDays(day);
	}

	public MyLandCalendarCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyLandCalendarCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * When false, dispatchTouchEvent swallows every touch without acting on it.
	 */
	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}

	public void setAllDays(int num) {
		allDays = getAllDays(num);
	}

	public void setmBackground(int mBackground) {
		this.mBackground = mBackground;
	}

	public void setMonth(int mm) {
		month = mm;
	}

	public void setYear(int yy) {
		year = yy;
	}

	public void setToday(int curr) {
		today = curr;
	}

	public void setWeekOfFirstDay(int week) {
		weekOfFirstDay = week;
	}

	/**
	 * Sets the shown month and the reference date (NowDay, NowMonth, NowYear) from a fresh
	 * CalendarUtils. The reference date is assigned only here and decides which displayed month
	 * gets a today highlight.
	 */
	private void init(Context context) {
		this.context = context;
		calendar = new CalendarUtils();
		year = calendar.getCurrentYear();
		month = calendar.getCurrentMonth();
		NowDay = calendar.getCurrentDate();
		NowMonth = calendar.getCurrentMonth();
		NowYear = calendar.getCurrentYear();
		weekOfFirstDay = calendar.getCurrentFirstWeekdayOfMoth();
		mNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	public CalendarUtils getCalendar() {
		return calendar;
	}

	/**
	 * Replaces the calendar and copies its shown month into the drawing fields. today is set only
	 * when the calendar's date equals the date captured in init; otherwise 0 hides the highlight.
	 * No setter calls invalidate, so the change appears on the next redraw.
	 */
	public void setCalendar(CalendarUtils calendar) {
		this.calendar = calendar;
		int yyyy = calendar.getCurrentYear();
		int mmmm = calendar.getCurrentMonth();
		int dddd = calendar.getCurrentDate();
		int todays = calendar.getCurrentFirstWeekdayOfMoth();
		int daysss = calendar.getCurrentMaxNumOfMonth();
		setYear(yyyy);
		setMonth(mmmm);
		setAllDays(daysss);
		setWeekOfFirstDay(todays);
		if (NowDay == dddd && NowMonth == mmmm && NowYear == yyyy) {
			setToday(dddd);
		} else {
			setToday(0);
		}
	}

	public void setOnChooseListener(OnChooseListener onChooseListener) {
		chooseListener = onChooseListener;
	}

	public void setOnTurnPageListener(OnTurnPageListener turnPageListener) {
		this.turnPageListener = turnPageListener;
	}

	/**
	 * 设置显示的日期的状态
	 */
	public void setStateDate(int[] finished, int[] unFinished, int[] exCeption) {

		// Null arrays are swapped for empty ones so the onDraw loops can read length safely;
		// non-null arrays are kept by reference, not copied.
		this.finished = finished;
		this.unFinished = unFinished;
		this.exCeption = exCeption;
		
		if (finished == null) {
			this.finished = new int[0];
		}
		if (unFinished == null) {
			this.unFinished = new int[0];
		}
		if (exCeption == null) {
			this.exCeption = new int[0];
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {

		int top;
		canvas.drawColor(mBackground);
		// 年月以及下翻箭头
		tdx = mViewWidth / 10;
		// For a height of 590, ttop is 590*20/59/4 = 50 and tbottom 590*30/59/4 = 75, a 25-pixel
		// band. tdx splits the width into ten columns: left arrow in column 1, title in columns 2
		// to 7, right arrow in column 8.
		ttop = mViewHeight * 20 / 59 / 4;
		tbottom = mViewHeight * 10 * 3 / 59 / 4;

		// 年月、左下、右下箭头
		int dateTextSize = Math.min(mViewWidth / 7, (tbottom - ttop) * 2) / 2 + 15;

		// Base size is half the smaller of a column width and twice the band height; the title and
		// arrows add 15. With width 700 and band 25, min(100, 50)/2 gives 25.
		int textSize = Math.min(mViewWidth / 7, (tbottom - ttop) * 2) / 2;

		// The arrow turns dark gray while its press flag is set, between ACTION_DOWN and
		// ACTION_UP.
		if (pressedLeftArrow) {
			drawTriangleLeft(dateTextSize, tdx, ttop, tdx * 2, tbottom, Color.DKGRAY, canvas);
		} else {
			drawTriangleLeft(dateTextSize, tdx, ttop, tdx * 2, tbottom, Color.parseColor("#0d6bfb"), canvas);
		}

		String sample = year + "年" + month + "月";
		drawText(sample, dateTextSize, tdx * 2, ttop, tdx * 8, tbottom,

		Color.parseColor("#0d6bfb"), canvas);

		if (pressedRightArrow) {
			drawTriangleRight(dateTextSize, tdx * 8, ttop, tdx * 9, tbottom, Color.DKGRAY, canvas);
		} else {
			drawTriangleRight(dateTextSize, tdx * 8, ttop, tdx * 9, tbottom, Color.parseColor("#0d6bfb"), canvas);
		}

		int color = Color.parseColor("#666666");
		// The weekday row spans parts 10 to 17 of 70, so 100 to 170 for a height of 700. Its
		// textSize, half the smaller of cell width and height, is reused for the day numbers.
		top = mViewHeight * 10 / perHeight;
		int bottom = mViewHeight * 10 / perHeight + dy;
		textSize = Math.min(mViewWidth / 7, bottom - top) / 2;
		for (int i = 0; i < weekName.length; i++) {
			drawText(weekName[i], textSize, dx * i, top, dx * (i + 1), bottom, color, canvas);
		}

		// tt walks allDays in order. The first row skips its first weekOfFirstDay columns, and
		// each row loop breaks once every day is placed. With weekOfFirstDay 3, day 1 lands in the
		// fourth column and day 5 starts row 1.
		int tt = 0;
		for (int p = 0; p < 6; p++) {
			// Grid rows start at 17 of 70 parts and are dy tall; with height 700 the six rows
			// cover 170 to 590.
			top = mViewHeight * 17 / perHeight + dy * p;
			bottom = mViewHeight * 17 / perHeight + dy * (p + 1);
			for (int i = 0; i < 7; i++) {
				int left = dx * i;
				int right = dx * (i + 1);
				if (p == 0 && i < weekOfFirstDay) {
					continue;
				}
				if (tt > allDays.length - 1) {
					break;
				}
				int dayNumber = allDays[tt];

				boolean isToday = dayNumber == today;

				if (isToday) {
					drawText(dayNumber + "", textSize, left, top, right, bottom,

					Color.parseColor("#0d6bfb"), canvas);
				}
				// Today and the selected day get a circle in the accent color; every other day is
				// plain gray text.
				if (isToday || dayNumber == firstCheckDay) {
					drawTextWithCircle(dayNumber + "", textSize, left, top, right, bottom,

					Color.parseColor("#0d6bfb"), canvas);
				} else {
					drawText(dayNumber + "", textSize, left, top, right, bottom,

					Color.parseColor("#646566"), canvas);
				}

				// Markers compare against the index tt, so an entry of 4 circles day 5. They draw
				// after the base circle, in green, red, then yellow order, so a later match paints
				// over an earlier one.
				for (int j = 0; j < finished.length; j++) {
					if (tt == finished[j]) {
						drawTextWithCircle(dayNumber + "", textSize, left, top, right, bottom, Color.GREEN, canvas);
					}
				}
				for (int j = 0; j < unFinished.length; j++) {
					if (tt == unFinished[j]) {
						drawTextWithCircle(dayNumber + "", textSize, left, top, right, bottom, Color.RED, canvas);
					}
				}
				for (int j = 0; j < exCeption.length; j++) {
					if (tt == exCeption[j]) {
						drawTextWithCircle(dayNumber + "", textSize, left, top, right, bottom, Color.YELLOW, canvas);
					}
				}
				tt++;
			}
		}

	}

	/**
	 * Centers text in the rectangle. Align.CENTER puts x at the rect center, and the baseline (top
	 * + bottom - fm.top - fm.bottom)/2 centers the font's extent vertically. With top 170, bottom
	 * 240, fm.top -20 and fm.bottom 6, the baseline is (410 + 14)/2 = 212.
	 */
	private void drawText(String text, int textSize, int left, int top, int right, int bottom, int color,
			Canvas canvas) {

		Rect pos = new Rect(left, top, right, bottom);
		mNumPaint.reset();
		mNumPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mNumPaint.setStyle(Style.FILL);
		mNumPaint.setStrokeWidth(textSize / 10);
		mNumPaint.setTextSize(textSize);
		mNumPaint.setColor(color);
		mNumPaint.setAntiAlias(true);
		Paint.FontMetricsInt fontMetrics = mNumPaint.getFontMetricsInt();
		int baseline = (pos.bottom + pos.top - fontMetrics.bottom - fontMetrics.top) / 2;
		mNumPaint.setTextAlign(Align.CENTER);
		float centerX = pos.centerX();
		canvas.drawText(text, centerX, baseline, mNumPaint);

	}

	/**
	 * Like drawText, but first strokes a circle whose radius is two fifths of the smaller cell
	 * side. The center comes from left and top plus half of dx and dy, not from the rectangle, so
	 * it matches only when the rect is one grid cell.
	 */
	private void drawTextWithCircle(String text, int textSize, int left, int top, int right, int bottom, int color,
			Canvas canvas) {
		Rect pos = new Rect(left, top, right, bottom);
		mNumPaint.reset();

		mNumPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mNumPaint.setStrokeWidth(textSize / 10);
		mNumPaint.setTextSize(textSize);
		mNumPaint.setColor(color);
		Paint.FontMetricsInt fontMetrics = mNumPaint.getFontMetricsInt();
		int baseline = (pos.bottom + pos.top - fontMetrics.bottom - fontMetrics.top) / 2;
		mNumPaint.setTextAlign(Align.CENTER);
		mNumPaint.setAntiAlias(true);
		mNumPaint.setStyle(Style.STROKE);
		canvas.drawCircle(left + dx / 2, top + dy / 2, Math.min(dx, dy) * 2 / 5, mNumPaint);
		mNumPaint.setStyle(Style.FILL);
		canvas.drawText(text, pos.centerX(), baseline, mNumPaint);

	}

	/**
	 * Fills a left-pointing triangle, then overpaints a white triangle that shares its right edge
	 * and tips at a quarter of the width. What stays colored is an arrowhead band along the left
	 * edges.
	 */
	private void drawTriangleLeft(int textSize, int left, int top, int right, int bottom, int color, Canvas canvas) {

		mNumPaint.reset();
		mNumPaint.setAntiAlias(true);
		mNumPaint.setStyle(Style.FILL);
		mNumPaint.setStrokeWidth(textSize / 10);
		mNumPaint.setColor(color);

		int width = right - left;
		Path path = new Path();
		path.moveTo(width / 2 + left, top);
		path.lineTo(left, top + (bottom - top) / 2);
		path.lineTo(left + width / 2, bottom);
		path.close();
		canvas.drawPath(path, mNumPaint);

		mNumPaint.setColor(Color.WHITE);

		path = new Path();
		path.moveTo(left + width / 2, top);
		path.lineTo(left + width / 4, top + (bottom - top) / 2);
		path.lineTo(left + width / 2, bottom);
		path.close();
		canvas.drawPath(path, mNumPaint);

	}

	/**
	 * Mirror of drawTriangleLeft: the white inner triangle tips at right - width/4, leaving a
	 * right-pointing arrowhead.
	 */
	private void drawTriangleRight(int textSize, int left, int top, int right, int bottom, int color, Canvas canvas) {

		mNumPaint.reset();
		mNumPaint.setAntiAlias(true);
		mNumPaint.setStyle(Style.FILL);
		mNumPaint.setStrokeWidth(textSize / 10);
		mNumPaint.setColor(color);

		int width = right - left;
		Path path = new Path();
		path.moveTo(left + width / 2, top);
		path.lineTo(right, top + (bottom - top) / 2);
		path.lineTo(left + width / 2, bottom);
		path.close();
		canvas.drawPath(path, mNumPaint);

		mNumPaint.setColor(Color.WHITE);

		path = new Path();
		path.moveTo(left + width / 2, top);
		path.lineTo(right - width / 4, top + (bottom - top) / 2);
		path.lineTo(left + width / 2, bottom);
		path.close();
		canvas.drawPath(path, mNumPaint);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();
		// Returning true consumes the touch even when clicks are disabled, and this path skips the
		// redraw.
		if (!canClick) {
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// The arrow hit zones fill the whole band above the weekday row (y below 10/70 of the
			// height). Left covers x below 4 tdx (40% of the width), right covers x above 7 tdx,
			// both wider than the drawn arrows.
			if (y < mViewHeight * 10 / perHeight && y > 0) {
				if (x < tdx * 4 && x > 0) {
					// 左翻
					clickLeft = true;

					pressedLeftArrow = true;
					if (turnPageListener != null) {
						turnPageListener.OnLeftDown(today, month, year);
					}
				}
				if (x < tdx * 10 && x > tdx * 7) {
					// 右翻

					clickRight = true;

					pressedRightArrow = true;
					if (turnPageListener != null) {
						turnPageListener.OnRightDown(today, month, year);
					}
				}
			}
		}

		break;
		case MotionEvent.ACTION_UP: {

			pressedRightArrow = false;
			pressedLeftArrow = false;

			// The turn listener is told the month being left; preMonth or nextMonth then loads the
			// new one.
			if (clickLeft) {
				if (turnPageListener != null) {
					turnPageListener.OnLeftUp(today, month, year);
				}
				clickLeft = !clickLeft;
				preMonth();
			}
			if (clickRight) {
				if (turnPageListener != null) {
					turnPageListener.OnRightUp(today, month, year);
				}
				clickRight = !clickRight;
				nextMonth();
			}

			// The day hit test runs on every release, after any page turn, so it uses the new
			// month's weekOfFirstDay and allDays.
			firstClick = false;

			// Inverts the onDraw layout. With width and height 700, a release at (250, 260) gives
			// cols 2 and rows floor(90/70) = 1. With weekOfFirstDay 3 that is index 7+2-3 = 6, day
			// 7. Taps above the grid give negative rows and usually negative indexes.
			int cols = (int) (x / dx);
			int rows = (int) Math.floor((y - mViewHeight * 17 / perHeight) / dy);

			// 所点单元格在当月天数中的下标，越界时为 -2
			int checkDay = rows * 7 + cols - weekOfFirstDay;
			int dayss = 0;
			if (checkDay < 0 || checkDay > allDays.length - 1) {
				checkDay = -2;
			} else {
				dayss = allDays[checkDay];
			}

			// A valid index records its day number as the selection. An invalid one keeps the
			// previous selection and leaves firstClick false, so no callback fires.
			if (checkDay != -2) {
				firstClick = true;
				firstCheckDay = dayss;
			}
			if (firstClick) {
				if (chooseListener != null) {
					// The cols range check keeps the weekName lookup in bounds for taps right of
					// the seventh column.
					if (cols <= 6 && cols >= 0) {
						chooseListener.onDaySelecte(firstCheckDay, month, year, weekName[cols]);
					}
				}
			}
		}

		break;
		}
		invalidate();
		return true;

	}

	/**
	 * The month and year steppers share one sequence: clear the selection, move the calendar, copy
	 * year, month, day count and first weekday into the drawing fields, then set today as
	 * setCalendar does.
	 */
	private void nextMonth() {
		resetClick();
		calendar.nextMonth();
		int yyyy = calendar.getCurrentYear();
		int mmmm = calendar.getCurrentMonth();
		int dddd = calendar.getCurrentDate();
		int todays = calendar.getCurrentFirstWeekdayOfMoth();
		int daysss = calendar.getCurrentMaxNumOfMonth();
		setYear(yyyy);
		setMonth(mmmm);
		setAllDays(daysss);
		setWeekOfFirstDay(todays);
		if (NowDay == dddd && NowMonth == mmmm && NowYear == yyyy) {
			setToday(dddd);
		} else {
			setToday(0);
		}
	}

	private void preMonth() {
		resetClick();
		calendar.preMonth();
		int yyyy = calendar.getCurrentYear();
		int mmmm = calendar.getCurrentMonth();
		int dddd = calendar.getCurrentDate();
		int todays = calendar.getCurrentFirstWeekdayOfMoth();
		int daysss = calendar.getCurrentMaxNumOfMonth();
		setYear(yyyy);
		setMonth(mmmm);
		setAllDays(daysss);
		setWeekOfFirstDay(todays);
		if (NowDay == dddd && NowMonth == mmmm && NowYear == yyyy) {
			setToday(dddd);
		} else {
			setToday(0);
		}
	}

	private void nextYear() {
		resetClick();
		calendar.nextYear();
		int yyyy = calendar.getCurrentYear();
		int mmmm = calendar.getCurrentMonth();
		int dddd = calendar.getCurrentDate();
		int todays = calendar.getCurrentFirstWeekdayOfMoth();
		int daysss = calendar.getCurrentMaxNumOfMonth();
		setYear(yyyy);
		setMonth(mmmm);
		setAllDays(daysss);
		setWeekOfFirstDay(todays);
		if (NowDay == dddd && NowMonth == mmmm && NowYear == yyyy) {
			setToday(dddd);
		} else {
			setToday(0);
		}
	}

	private void preYear() {
		resetClick();
		calendar.preYear();
		int yyyy = calendar.getCurrentYear();
		int mmmm = calendar.getCurrentMonth();
		int dddd = calendar.getCurrentDate();
		int todays = calendar.getCurrentFirstWeekdayOfMoth();
		int daysss = calendar.getCurrentMaxNumOfMonth();
		setYear(yyyy);
		setMonth(mmmm);
		setAllDays(daysss);
		setWeekOfFirstDay(todays);
		if (NowDay == dddd && NowMonth == mmmm && NowYear == yyyy) {
			setToday(dddd);
		} else {
			setToday(0);
		}
	}

	public void resetClick() {
		firstClick = false;
		firstCheckDay = -2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = measureWidth(widthMeasureSpec);
		int measureHeight = measureHeight(heightMeasureSpec);
		setMeasuredDimension(measureWidth, measureHeight);
	}

	/**
	 * EXACTLY uses the given size. Otherwise the size grows by the padding, capped at the given
	 * size under AT_MOST, so only UNSPECIFIED keeps the padding. The result also becomes
	 * mViewWidth and dx = width/7, which onDraw and the tap math read.
	 */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result;
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = specSize + getPaddingLeft() + getPaddingRight();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		mViewWidth = result;
		dx = mViewWidth / 7;

		return result;
	}

	/**
	 * Same rules for height; dy becomes 7 of 70 parts, one tenth of the height, e.g. 70 for a
	 * height of 700.
	 */
	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result;
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = specSize + getPaddingTop() + getPaddingBottom();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		mViewHeight = result;
		dy = mViewHeight * 7 / perHeight;
		return result;
	}

}
