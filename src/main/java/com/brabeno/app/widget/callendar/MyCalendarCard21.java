/*
 * Draws a one-month calendar as a custom view: a title band with the year and month, then a grid
 * of six rows and seven columns of day numbers, and turns taps on the grid into day selections.
 * Measuring stores the view size and the cell width and height, and both drawing and touch
 * handling divide by these, so measuring must happen before onDraw or a tap can give a meaningful
 * position. The height is split into 52 units: the first 10 hold the title and each of the six
 * rows takes 7. The selected day, today and three day lists (finished, unfinished, exception)
 * choose each cell's color and icon. A tap updates the selection, notifies the choose listener and
 * requests a redraw.
 */
package com.brabeno.app.widget.callendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brabeno.app.R;

public class MyCalendarCard21 extends View{
	private CalendarUtils calendar;
	private int NowDay;
	private int NowMonth;
	private int NowYear;
	private Paint mNumPaint;
	private Context context;
	private int mViewWidth;
	private int mViewHeight;
	private int mBackground = 0xFFFFFFFF;
	/**
	 * Column where day 1 goes, indexed in the same order as weekName; row 0 leaves the columns
	 * before it empty.
	 */
	private int weekOfFirstDay = 1;
	/**
	 * Day number drawn as today; the default 0 matches no day because day numbers start at 1.
	 */
	private int today = 0;
	private String TAG = "MyCalendarCard";
	private String[] weekName = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private boolean firstClick = false;
	private OnChooseListener chooseListener;
	private OnTurnPageListener turnPageListener;
	
	/**
	 * Selected day number; -2 means no selection, because no entry in allDays is below 1.
	 */
	private int firstCheckDay = -2;
	private int ttop;
	private int tbottom;
	private int tdx;
	private int year = 2000;
	private int month = 3;
	/**
	 * While false, dispatchTouchEvent consumes every touch without acting on it.
	 */
	private boolean canClick = false;
	private boolean clickLeft = false;
	private boolean clickRight = false;
	// 视图高度划分的总份数
		private int perHeight = 52;

	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}
	/**
	 * init runs first, so these arguments override the current-month values it loads.
	 */
	public MyCalendarCard21(Context context,int allDays,int weekOfFirstDay,int today) {
		super(context);
		init(context);
		this.weekOfFirstDay = weekOfFirstDay;
		this.today = today;
		this.allDays = getAllDays(allDays);
	}
	
	
	/**
	 * Builds the day numbers 1..allDays; for example 30 gives {1,...,30} and 0 gives an empty
	 * array, while a negative count makes the allocation throw.
	 */
	private int[] getAllDays(int allDays){
		int days[] =new int[allDays];
		for(int i=0;i<allDays;i++){
			days[i] = i+1;
		}
		return days;
	}
	
	public void setAllDays(int allDays) {
		this.allDays = getAllDays(allDays);
	}


	public void setmBackground(int mBackground) {
		this.mBackground = mBackground;
	}


	public void setMonth(int month) {
		this.month = month;
	}


	public void setYear(int year) {
		this.year = year;
	}


	public void setToday(int today) {
		this.today = today;
	}


	public void setWeekOfFirstDay(int weekOfFirstDay) {
		this.weekOfFirstDay = weekOfFirstDay;
	}


	/**
	 * This constructor and the next leave allDays null, so setAllDays must be called before the
	 * view draws or handles a tap, since both read its length.
	 */
	public MyCalendarCard21(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public MyCalendarCard21(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}
	
	/**
	 * Sets the shown year, month and weekOfFirstDay to the current month as CalendarUtils reports
	 * it.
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
	public void setOnChooseListener(OnChooseListener listen){
		this.chooseListener = listen;
	}
	
	public void setOnTurnPageListener(OnTurnPageListener listen){
		this.turnPageListener = listen;
	}
   /**
    * These initializers run before any measuring, while mViewWidth and mViewHeight are still 0, so
    * dx and dy start at 0 and get their real values in measureWidth and measureHeight.
    */
   private int dx = mViewWidth / 7; // 每天占据区域的长度
   private int dy = mViewHeight * 7 / perHeight; // 每天占据区域的高度
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(mBackground);
		// Title band for width 700 and height 520: tdx = 35, ttop = 520*20/52/4 = 50 and tbottom =
		// 520*30/52/4 = 75. The title therefore spans the full width (tdx*20) from y 50 to 75, and
		// size = min(700/7, 25*2) = 50, which gives a text size of 35.
		tdx = mViewWidth / 20;
		ttop = mViewHeight * 20 / perHeight/4;
		tbottom = mViewHeight * (7 + 3) * 3 / perHeight/4;

		// 单元格的宽度或高度
		int size = Math.min(mViewWidth / 7, (tbottom-ttop)*2);
	
		// 月份文字
		String title = year + "年" + month + "月";

		drawText(title, (size * 5 / 7), 0, ttop, tdx * 20,
				 tbottom, Color.BLACK, canvas);
		// 绘制日期
		Color.parseColor("#c3c4c5");
		// The grid starts after the first 10 of the 52 height units; with height 520 that is y
		// 100, and dy = 70, so six rows end exactly at 520. Day text size is half the smaller of
		// the cell width and the cell height.
		int dateTop = mViewHeight * (7 + 3) / perHeight;
		int dateBottom = dateTop + dy;
		int temp = Math.min(mViewWidth / 7, (dateBottom-dateTop));
		int dateTextSize = temp / 2;
		int i = 0;
		int m =0;
		// i counts the days already placed and walks allDays in order; once it reaches
		// allDays.length the loops stop placing days, so trailing cells stay blank.
		for ( m = 0; m < 6; m++) {
			int daysTop = mViewHeight * (7 + 3) / perHeight + dy * m;
			int daysBottom = mViewHeight * (7 + 3) / perHeight + dy * (m + 1);
			int j = 0;

			for (j = 0; j < 7; j++) {
				int left = dx * j;
				int right = dx * (j + 1);
				// Only the first row skips the columns before weekOfFirstDay; later rows fill from
				// column 0.
				if (m == 0) {
					if (j >= weekOfFirstDay) {
						if (i >= allDays.length)
							break;
						int day = allDays[i];
						
						// Drawing order per cell: today's number is first drawn in blue. Then the
						// selected day gets the purple icon style; otherwise today gets a blue
						// icon and every other day plain grey text. The status loops afterwards
						// draw over non-today days with an icon, and a day in several lists ends
						// with the last one drawn: exception over unfinished over finished.
						boolean isToday = day == today;
						if (isToday) {
							drawText(day + "", dateTextSize, left,
									daysTop, right, daysBottom,
									Color.parseColor("#0d6bfb"), canvas);
						}
						if (day == firstCheckDay) {
							drawTextWithCircle(day + "", dateTextSize,
									left, daysTop, right, daysBottom,
									Color.parseColor("#9a47f5"), canvas);
						} else {
							if(isToday){
								drawTextWithCircle(day + "", dateTextSize, left,
										daysTop, right, daysBottom,Color.parseColor("#0d6bfb"), canvas);
							}else{
								drawText(day + "", dateTextSize, left,
										daysTop, right, daysBottom,
										Color.parseColor("#646566"), canvas);
							}
						}
						
						if(finished!=null)
							for(int k=0;k<finished.length;k++){
								if(!isToday&&day==finished[k]){
								drawTextWithCircle(day + "", dateTextSize, left,
										daysTop, right, daysBottom,
										Color.GREEN, canvas);
								}
							}
						if(unFinished!=null)
							for(int k=0;k<unFinished.length;k++){
								if(!isToday&&day==unFinished[k]){
								drawTextWithCircle(day + "", dateTextSize, left,
										daysTop, right, daysBottom,
										Color.RED, canvas);
								}
							}
						if(exCeption!=null)
							for(int k=0;k<exCeption.length;k++){
								if(!isToday&&day==exCeption[k]){
								drawTextWithCircle(day + "", dateTextSize, left,
										daysTop, right, daysBottom,
										Color.parseColor("#F69101"), canvas);
								}
							}
						
						i++;
					}
				} else {
					// Rows after the first repeat the same cell drawing as row 0.
					if (i >= allDays.length)
						break;
					int day = allDays[i];
					
					boolean isToday = day == today;
					if (isToday) {
						drawText(day + "", dateTextSize, left,
								daysTop, right, daysBottom,
								Color.parseColor("#0d6bfb"), canvas);
					}
					if (day == firstCheckDay) {
						drawTextWithCircle(day + "", dateTextSize,
								left, daysTop, right, daysBottom,
								Color.parseColor("#9a47f5"), canvas);
					} else {
						if(isToday){
							drawTextWithCircle(day + "", dateTextSize, left,
									daysTop, right, daysBottom,Color.parseColor("#0d6bfb"), canvas);
						}else{
							drawText(day + "", dateTextSize, left,
									daysTop, right, daysBottom,
									Color.parseColor("#646566"), canvas);
						}
					}
					
					if(finished!=null)
						for(int k=0;k<finished.length;k++){
							if(!isToday&&day==finished[k]){
							drawTextWithCircle(day + "", dateTextSize, left,
									daysTop, right, daysBottom,
									 Color.GREEN, canvas);
							}
						}
					
					if(unFinished!=null)
						for(int k=0;k<unFinished.length;k++){
							if(!isToday&&day==unFinished[k]){
							drawTextWithCircle(day + "", dateTextSize, left,
									daysTop, right, daysBottom,
									 Color.RED, canvas);
							}
						}
					if(exCeption!=null)
						for(int k=0;k<exCeption.length;k++){
							if(!isToday&&day==exCeption[k]){
							drawTextWithCircle(day + "", dateTextSize, left,
									daysTop, right, daysBottom,
									Color.parseColor("#F69101"), canvas);
							}
						}

					i++;
				}

			}

		}
	}
	
	/**
	 * Converts dp to pixels, rounding to the nearest value: at density 1.5, 9dp gives 13.5 + 0.5 =
	 * 14.
	 */
	public int dp2px(Context context, float dpValue) {
		int px = (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
		return px;
	}
	
	/**
	 * 绘制文本
	 * 
	 * @param text  文本
	 * @param size  文字大小
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @param textColor
	 * @param canvas
	 */
	private void drawText(String text, int size, int left, int top, int right,
			int bottom, int textColor, Canvas canvas) {
		Rect mRect = new Rect(left, top, right, bottom);
		// Every draw helper shares this paint, so each call resets it before setting its own size,
		// color and alignment.
		mNumPaint.reset();
		mNumPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mNumPaint.setStyle(Paint.Style.FILL);
		mNumPaint.setStrokeWidth(size / 10);
		mNumPaint.setTextSize(size);
		mNumPaint.setColor(textColor);
		mNumPaint.setAntiAlias(true);
		FontMetricsInt font = mNumPaint.getFontMetricsInt();
		// Centers the text vertically: for a cell from 100 to 170 with font top -40 and bottom 10,
		// baseline = (270 - 10 + 40) / 2 = 150.
		int baseline = (mRect.bottom + mRect.top - font.bottom - font.top) / 2;
		mNumPaint.setTextAlign(Align.CENTER);

		canvas.drawText(text, mRect.centerX(), baseline, mNumPaint);
	}
	
	/**
	 * 绘制文字，并在其下方绘制与颜色对应的图标
	 */
	private void drawTextWithCircle(String text, int size, int left, int top,
			int right, int bottom, int circleColor,Canvas canvas) {
		Rect mRect = new Rect(left, top, right, bottom);
		mNumPaint.reset();
		mNumPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mNumPaint.setStrokeWidth(size/10);
		mNumPaint.setTextSize(size);
		mNumPaint.setColor(circleColor);
		FontMetricsInt font = mNumPaint.getFontMetricsInt();
		int baseline = (mRect.bottom + mRect.top - font.bottom - font.top) / 2;
		mNumPaint.setTextAlign(Align.CENTER);
		mNumPaint.setAntiAlias(true);
		mNumPaint.setStyle(Style.STROKE);
		// 绘制图标
		int iconId = R.drawable.calendar_green_news;
		if(circleColor==Color.YELLOW){
			iconId = R.drawable.calendar_yellow_news;
		}else if(circleColor==Color.RED){
			iconId = R.drawable.calendar_wihte_news;
		}
		// The bitmap is decoded from resources on every call, which means once for each
		// highlighted cell on each draw.
		Bitmap mBmp = BitmapFactory.decodeResource(getResources(), iconId);
		// The icon sits in the bottom quarter of the cell, inset by 3/8 of the width on each side;
		// a 100 by 70 cell gives an icon 26 wide and 18 tall.
		int widthSpace = (right-left)*3/8;
		int heightSpace = (bottom-top)*3/4;
		canvas.drawBitmap(mBmp, null, new Rect(left+widthSpace, top+heightSpace,
				right-widthSpace, bottom), mNumPaint);
		// 绘制文本
		mNumPaint.setStyle(Style.FILL);
		canvas.drawText(text, mRect.centerX(), baseline, mNumPaint);
	
		
	}	
	
	/* 画左箭头　（←） */
	private void drawTriangleLeft(int size, int lefttop, int top,int rightbottom,int bottom ,int bg, Canvas canvas) {
		// Fills a triangle in bg from the horizontal middle of the box to its left edge. It then
		// covers this with a white triangle whose tip reaches only a quarter of the width, leaving
		// a band in bg shaped like an arrowhead pointing left.
		mNumPaint.reset();
		mNumPaint.setAntiAlias(true);
		mNumPaint.setStyle(Style.FILL);
		mNumPaint.setStrokeWidth(size/10);
		mNumPaint.setColor(bg);
		int dx = rightbottom - lefttop;
		Path path = new Path();
		path.moveTo(lefttop + dx / 2, top);	
		path.lineTo(lefttop, top + (bottom - top) / 2);
		path.lineTo(lefttop + dx / 2, bottom);
		path.close();
		canvas.drawPath(path, mNumPaint);
		mNumPaint.setColor(Color.WHITE);
		Path path1 = new Path();
		path1.moveTo(lefttop + dx / 2, top);	
		path1.lineTo(lefttop+dx/4, top + (bottom - top) / 2);
		path1.lineTo(lefttop + dx / 2, bottom);
		path1.close();
		canvas.drawPath(path1, mNumPaint);
	}
	
	/*画右箭头（→）*/
	private void drawTriangleRight(int size, int lefttop, int top,int rightbottom,int bottom ,int bg, Canvas canvas) {
		// Mirror of the left arrow: the filled tip reaches the right edge, and the white overlay
		// stops a quarter of the width short of it.
		mNumPaint.reset();
		mNumPaint.setAntiAlias(true);
		mNumPaint.setStyle(Style.FILL);
		mNumPaint.setStrokeWidth(size/10);
		mNumPaint.setColor(bg);
		int dx = rightbottom - lefttop;
		Path path = new Path();
		path.moveTo(lefttop + dx / 2, top);	
		path.lineTo(rightbottom, top + (bottom - top) / 2);
		path.lineTo(lefttop + dx / 2, bottom);
		path.close();
		canvas.drawPath(path, mNumPaint);
		mNumPaint.setColor(Color.WHITE);
		Path path1 = new Path();
		path1.moveTo(lefttop + dx / 2, top);	
		path1.lineTo(rightbottom-dx/4, top + (bottom - top) / 2);
		path1.lineTo(lefttop + dx / 2 , bottom);
		path1.close();
		canvas.drawPath(path1, mNumPaint);
	}
	
	//发生点击事件的时候绘制点击区域的样式
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX(); // 当前x坐标值
		float y = event.getY();// 当前y坐标值
		
		// When clicking is off, every event is consumed and no redraw is requested.
		if(!canClick){
			return true;
		}
		int dateTop = mViewHeight * (7 + 3) / perHeight;
		
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(y<dateTop && y>0 ){
				int left = tdx * 4;
				int locationLeft = x < left ? -1 : (x == left ? 0 : 1);//左箭头位置区域比较
				if(x<tdx*10){
					int right = tdx * 7;
					int locationright = x > right ? 1 : (x == right ? 0 : -1);//右箭头位置区域比较
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			pressedRightArrow = false;
			pressedLeftArrow = false;
			boolean leftTurnOver  = clickLeft;
			boolean rightTurnOver = clickRight;
			firstClick = false;
			// Maps the tap to a cell. With dx 100, dy 70, a grid top of 100 and weekOfFirstDay 3,
			// a tap at (450, 250) gives xIndex 4, yIndex 2 and index 14 + 4 - 3 = 15, which is day
			// 16.
			int xIndex = (int) (x/dx);
			int yIndex = (int) ((y -(mViewHeight*(7+3)/perHeight))/dy);//yIndex = 0时代表第一行
			int index = yIndex*7 + xIndex - weekOfFirstDay;
			int checkDay = -2;
			if(xIndex>=0&&xIndex<weekName.length&&index>=0&&index<=allDays.length-1){
				checkDay = allDays[index];
			}else{
				index = -2;
				checkDay = -2;
			}
			int everyPxWidth = dx/2;
			int everyPxHeight = dy/2;
			// The cast truncates toward zero, so a tap up to one row above the grid still yields
			// yIndex 0 and can pass the index check; this y test keeps taps in the title band from
			// selecting a day.
			if(index != -2&&y>=(mViewHeight*(7+3)/perHeight)){
				firstClick = true;
				firstCheckDay = checkDay;
			}
			// xIndex is within weekName here because firstClick is only set after the range check.
			// chooseListener is called directly, so it must be set before clicking is enabled.
			if(firstClick){
				chooseListener.onDaySelecte(firstCheckDay, month, year, weekName[xIndex]);
			}
			
			break;
		}
		// Every event that gets here, including moves and cancels, requests a redraw so that a new
		// selection appears.
		invalidate();
		return true;
	}	
	
	/**
	 * Clears the selection without invalidating, so the purple highlight stays until the next
	 * redraw.
	 */
	public void resetClick(){
		this.firstClick = false;
		this.firstCheckDay = -2;
	}
	
	
	/**
	 * 测量View。View的位置由其上级组件决定；View自身定义大小。
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));

	}

	/**
	 * 返回View的宽度
	 * 
	 * @param measureSpec
	 * @return
	 */
	private int measureWidth(int measureSpec) {
		// EXACTLY uses the given size, AT_MOST adds the padding and then caps the result at the
		// given size, and UNSPECIFIED returns the given size plus padding. The result and the cell
		// width are stored for onDraw and the touch mapping.
		int result = 0;

		int specSize = MeasureSpec.getSize(measureSpec);
		int specMode = MeasureSpec.getMode(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			result = specSize + getPaddingLeft() + getPaddingRight();
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}
		mViewWidth = result;
		dx = mViewWidth / 7;
		return result;
	}

	/**
	 * 返回View的高度
	 * 
	 * @param measureSpec
	 * @return
	 */
	private int measureHeight(int measureSpec) {

		// Same rules as measureWidth, using top and bottom padding; it also sets the row height dy
		// to 7 of the 52 height units.
		int result = 0;

		int specSize = MeasureSpec.getSize(measureSpec);
		int specMode = MeasureSpec.getMode(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			result = specSize + getPaddingTop() + getPaddingBottom();
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}

		mViewHeight = result;
		dy = mViewHeight * 7 / perHeight;
		return result;
	}


	private int[] allDays ;
	/**
	 * The day lists start with fixed entries until the setters replace them, and a null list is
	 * skipped in onDraw. The setters store the given array itself and the getters return it, so
	 * changes made to it show after the next redraw.
	 */
	private  int[] finished =new int[]{1,3,4,5};
	private  int[] unFinished = new int[] {2,11,13,19};
	private  int[] exCeption =  new int[] {20,21,7,15};
	private boolean pressedLeftArrow = false;
	private boolean pressedRightArrow = false;
	public int[] getFinished() {
		return finished;
	}
	public void setFinished(int[] finished) {
		this.finished = finished;
	}
	public int[] getUnFinished() {
		return unFinished;
	}
	public void setUnFinished(int[] unFinished) {
		this.unFinished = unFinished;
	}
	public int[] getExCeption() {
		return exCeption;
	}
	public void setExCeption(int[] exCeption) {
		this.exCeption = exCeption;
	}
	
	
}
