/*
 * Positions an array of ad entries relative to three ab values, a start and two ends, by writing
 * each entry's a and b fields and sometimes its c field. layoutSpread steps entries between two
 * interpolated slots and reduces their count until isBeyondBounds and a spacing test pass.
 * layoutOnLine spaces entries evenly between the start and the third ab. layoutAdjusted takes its
 * first and last slots from computeCornerPoint and bisectPoint and fits each entry with
 * fitBorderPoint. When the ad method e returns true for adjacent entries, or not every entry can
 * be placed, a layout drops one entry and calls itself on the shorter array, so the returned array
 * can be shorter than the input and layoutAdjusted can return null.
 */
package emo.table.view;

import com.android.a.a.ab;
import com.android.a.a.ad;

/**
 * Holds no fields and every method is static, so calls share no state other than the ab and ad
 * objects passed in, whose fields the layout methods overwrite.
 */
class ConnectorRouter{
	
	/**
	 * 调整边框，使其不越过 point1、point2 所在的边。
	 * @param originPoint 起始点
	 * @param point1 线段端点 1
	 * @param point2 线段端点 2
	 * @param border 需要调整的边框
	 * @param direction 位标志，1：调整位置，2：调整宽度
	 * @return 1：已调整，0：未调整，-1：无法调整
	 */
	private static int fitBorderPoint(ab originPoint, ab point1, ab point2, ad border, int direction) {
		// Three cases are tried in turn: the start shares neither field with either end; the ends
		// share a; the ends share b and the start shares a with one of them. The first case
		// returns from inside its block, so the later cases run only when the start lines up with
		// an end. In the first two cases bit 2 of direction resizes c and bit 1 moves a and b; the
		// third moves only when direction is exactly 1 and rewrites c otherwise. A result of 0
		// means nothing was written.
		int result = 0;
		
		// 起点与另外两点的x、y坐标都不相同
		if(originPoint.b != point1.b && originPoint.b != point2.b
			&& originPoint.a != point1.a && originPoint.a != point2.a) {
			
			// This branch takes only ends with equal a where point2 has the larger b; every other
			// pairing goes to the else branch, which returns 0 unless the ends share b and point1
			// has the larger a.
			if (point1.a == point2.a && point2.b > point1.b) {
				// point1 point2 与y轴平行
				if((direction & 2) > 0) {
					// a and b are ratios of the two ends' b offsets from the start, b being the
					// reciprocal of a; for a start b of 0 and ends at 10 and 20, a is 0.5 and b is
					// 2. Casting one operand keeps the division in float.
					float a = 1 * (point1.b - originPoint.b) / (float)(point2.b - originPoint.b) ;
					float b = 1 * (point2.b - originPoint.b) / (float)(point1.b - originPoint.b) ;
					// Continuing, an a offset of 30 from the start to the entry and d of 10 give c
					// = 1.5 × 30 − 10 = 35 and x = 17.5; x replaces the width only when it is the
					// smaller, otherwise the current c is kept.
					float c = (b-a) * (border.a - originPoint.a) - border.d ;
					
					float x = c / b;
					if(x < border.c) {
						result = 1;
					}else {
						x = border.c;
					}
					// Independently, the width is capped at the gap from the entry's a to the
					// ends' shared a; either reduction sets the result to 1, and the new width is
					// truncated to an int.
					if (x > point2.a - border.a){
						x = point2.a - border.a;
						result = 1;
					}
					if (result != 0) {
						border.c = (int) x;
					}
					return result;
				}
				// With bit 2 clear, a set bit 1 falls through to the corner placement below;
				// direction 0 returns 0 with nothing changed.
				if ((direction & 1) <= 0) {
					return result;
				}
			} else {
				// point1 point2 与x轴平行
				if (point1.b != point2.b || point1.a <= point2.a) {
					return result;
				}
				if((direction & 2) > 0) {
					// Here a and b are a-over-b slopes of the lines from the start to each end; c
					// is compared with the current width and only a smaller value is written back.
					float a = 1 * (point1.a - originPoint.a) / (float)(point1.b - originPoint.b) ;
					float b = 1 * (point2.a - originPoint.a) / (float)(point2.b - originPoint.b) ;
					float c = (a-b) *(border.b - originPoint.b) - a * border.d ;
					if(c < border.c) {
						result = 1;
					}else {
						c = border.c;
					}
					if (result != 0) {
						border.c = (int) c;
					}
					return result;
				}
				if ((direction & 1) <= 0) {
					return result;
				}
			}
			// Both moving paths end here: the corner value from computeCornerPoint, computed with
			// the entry's own c and d as window width and height and 2 as the count, is handed to
			// the entry's a method and 1 is returned. Because the ends share a or b on the way
			// here, computeCornerPoint takes one of its slope branches.
			border.a(computeCornerPoint(originPoint, point1, point2, 2, border.c, border.d));
			return 1;
		}
		
		if(point1.a == point2.a) {
			// point1 point2 与y轴平行，并且起点与其中一点x坐标相同或y坐标相同
			if(originPoint.b != point1.b && point2.b != originPoint.b) {
				
				float a = 1 * border.d ;
				
				// 线段的长度
				float c = 0;
				
				// Absolute length of the segment along b; the two branches keep it non-negative.
				if(point1.b > point2.b) {
					c = point1.b - point2.b;
				}else {
					c = point2.b - point1.b;
				}
				
				c = 1.0f * c;
				float x = originPoint.a + ((point1.a - originPoint.a) * ( a / c));
				// x is pushed half the width away from the start side: subtracted when the start
				// lies at larger a than the segment, added otherwise. Only bit 1 writes the result
				// into a and b.
				if(originPoint.a > point1.a) {
					x = x - border.c / 2.0f ;
				}else {
					x = x + border.c / 2.0f ;
				}
				
				if((direction & 1) > 0) {
					
					float b =  (point1.b + point2.b) / 2.0f ;
					float y = originPoint.b + (b - originPoint.b) * (x-originPoint.a) / (point1.a-originPoint.a) ;
					border.a =(int) x;
					border.b =(int) y;
				}
			}else {
				// 起点与线段端点y坐标一致
				
				float a = 1 * border.d ;
				// 线段的长度
				float b = 0;
				
				if(point1.b > point2.b) {
					b = point1.b - point2.b;
				}else {
					b = point2.b - point1.b;
				}
				
				b = 1.0f * b;
				
				// The start shares a b value with an end here. x moves from the start toward the
				// segment by the fraction d over the segment length: start a 0, segment at a 100,
				// length 50 and d 20 give x = 40. The full width is then added or subtracted
				// toward the segment, giving 70 for width 30, and crossed tests whether that
				// passes the entry's current a.
				float x = originPoint.a + ((point1.a - originPoint.a) * ( a / b));
				boolean crossed;
				if(originPoint.a > point1.a) {
					x = x - border.c / 1.0f ;
					crossed = x < border.a;
				}else {
					x = x + border.c / 1.0f;
					crossed = x > border.a;
					// When the shifted x does not pass the entry, it still counts as crossed if
					// its a plus half its width reaches the segment, and x snaps to the segment's
					// a.
					if(!crossed) {
						crossed = border.a + border.c / 2 > point1.a;
						x = point1.a;
					}
				}
				
				if(crossed) {
					// 判断移动后的x是否超过起点
					if(originPoint.a > point1.a && (x <= point1.a || x >= originPoint.a)) {
						return 0;
					}
					if(originPoint.a < point1.a && (x >= point1.a || x <= originPoint.a)) {
						return 0;
					}
					
					if((direction & 2) > 0) {
						float limit = border.c;
						float width = border.c;
						if(width < limit) {
							return -1;
						}
						border.c = (int) limit;
						return border.c > limit ? -1 : 1;
					}
					// Bit 1 moves the entry: y is read off the line from the start to the
					// segment's midpoint at the new x; with the start at (0, 0), a midpoint b of
					// 25 and x = 70 over an a gap of 100, y = 17.5 and is stored as 17.
					if((direction & 1) > 0) {
						float y = (point1.b + point2.b) / 2.0f ;
						y = originPoint.b + (y - originPoint.b) * (x-originPoint.a) / (point1.a-originPoint.a) ;
						border.a =(int) x;
						border.b =(int) y;
						result = 1;
					}
				}
			}
		}else if (point1.b == point2.b && (originPoint.a == point1.a || originPoint.a == point2.a)) {
			// point1 point2 与x轴平行，并且起点与其中一点x坐标相同
			float a = 1 * border.c ;
			// 线段的长度
			float b = 0;
			
			if(point1.a > point2.a) {
				b = point1.a - point2.a;
			}else {
				b = point2.a - point1.a;
			}
			
			b = 1.0f * b;
			
			float y = originPoint.b + ((point1.b - originPoint.b) * ( a / b));
			boolean crossed;
			if(originPoint.b > point1.b) {
				y = y - border.d / 1.0f ;
				crossed = y < border.b;
			}else {
				y = y + border.d / 1.0f;
				crossed = y > border.b;
			}
			
			if(crossed) {
				// Only direction exactly 1 moves; the half-height checks reject a position whose
				// top or bottom would reach the segment's b or the start's b. Continuing the
				// example, the midpoint a is 25, so x = 25 × 50 / 100 = 12.5, stored as 12.
				if(direction == 1) {
					float halfHeight = border.d / 2.0f;
					if(point1.b < originPoint.b && (y - halfHeight <= point1.b || y + halfHeight >= originPoint.b)) {
						return 0;
					}
					if(point1.b > originPoint.b && (y + halfHeight >= point1.b || y - halfHeight <= originPoint.b)) {
						return 0;
					}
					
					float x = (point1.a + point2.a) / 2.0f ;
					x = originPoint.a + (x - originPoint.a) * (y-originPoint.b) / (point1.b-originPoint.b) ;
					border.a =(int) x;
					border.b =(int) y;
				}else {
					// Any other direction rewrites c instead: the segment's a span scaled by the b
					// distance from the entry's centre to the start over the start-to-segment
					// distance. Entry b 30 and d 10 give centre 35 and c = (0 − 35) × 50 / (0 −
					// 100) = 17.5, stored as 17.
					y = border.b + border.d / 2.0f ;
					y = ( originPoint.b - y) * Math.abs(point1.a - point2.a) / (originPoint.b - point1.b) ;
					border.c =(int) y;
				}
				
				return 1;
			}
		}
		return result;
	}


	/**
	 * 在 pointB 到 pointA、pointB 到 pointC 两条边上按比例各取一点，返回两点连线上靠近第一个点的分点。
	 * @param makeLinePointB 起始点
	 * @param makeLinePointA 线段点位置 1
	 * @param makeLinePointC 线段点位置 2
	 * @param fractionNumber 比例
	 * @param supplement 节点个数
	 * @return 最终点
	 */
	private static ab interpolatePoint(ab makeLinePointB, ab makeLinePointA, ab makeLinePointC,
			float fractionNumber, int supplement) {
		// pointD and pointE lie at the same fraction along the lines from the start to each end;
		// the result is 1/(supplement+1) of the way from pointD to pointE. Start (0, 0), ends (0,
		// 100) and (100, 100), fraction 0.5 and supplement 3 give pointD (0, 50), pointE (50, 50)
		// and a result of (12, 50), each step truncated to int.
		ab pointD = new ab();
		ab pointE = new ab();
		pointD.a = (int) (makeLinePointB.a + (makeLinePointA.a - makeLinePointB.a) * fractionNumber);
		pointD.b = (int) (makeLinePointB.b + (makeLinePointA.b - makeLinePointB.b) * fractionNumber);
		pointE.a = (int) (makeLinePointB.a + (makeLinePointC.a - makeLinePointB.a) * fractionNumber);
		pointE.b = (int) (makeLinePointB.b + (makeLinePointC.b - makeLinePointB.b) * fractionNumber);
		float parts = supplement + 1;
		return new ab((int) (pointD.a + (pointE.a - pointD.a) * 1.0f / parts),
				(int) (pointD.b + (pointE.b - pointD.b) * 1.0f / parts));
	}

	/**
	 * 计算通过moveStartPoint的角平分线上的端点位置。
	 * @param moveStartPoint 计算端点的参考点。
	 * @param makeLinePointA 判断线端点
	 * @param makeLinePointB 判断线端点
	 * @param supplement 节点个数
	 * @return 最终点
	 */
	private static ab bisectPoint(ab moveStartPoint, ab makeLinePointA, ab makeLinePointB,int supplement) {
		// The first branch needs the start to share no field with either end; it then works along
		// the bisector of the lines to the two ends, and returns null unless the ends share b or
		// share a.
		if(moveStartPoint.b != makeLinePointA.b && moveStartPoint.b != makeLinePointB.b
		&& moveStartPoint.a != makeLinePointA.a && moveStartPoint.a != makeLinePointB.a
		) {
			
			if (makeLinePointA.b == makeLinePointB.b) {
				// 与x轴平行
				supplement++;
				// a and b are a-over-b slopes of the lines from the start to each end, and m is
				// the bisector's slope in the same form. For slopes 1 and 3, about 45° and 71.6°,
				// m = (3 − 1 + √20) / 4 ≈ 1.618, the tangent of about 58.3°.
				float a = 1 * (makeLinePointA.a - moveStartPoint.a) / (float)(makeLinePointA.b - moveStartPoint.b) ;
				float b = 1 * (makeLinePointB.a - moveStartPoint.a) / (float)(makeLinePointB.b - moveStartPoint.b) ;
				// 角平分线的斜率
				float m = (a * b - 1 + (float) Math.sqrt((a * a + 1) * (b * b + 1))) / (a + b);
				// The end with the smaller a is kept; centerA lies halfway in a between it and the
				// start on the segment's b, and outPoint sits on the start's a, 1/supplement of
				// the way from the segment back toward the start, supplement having been
				// incremented.
				if(makeLinePointA.a > makeLinePointB.a) {
					makeLinePointA = makeLinePointB;
				}
				
				ab centerA = new ab((makeLinePointA.a + moveStartPoint.a) / 2,makeLinePointA.b);
				ab outPoint = new ab(moveStartPoint.a, makeLinePointA.b - (int) ((makeLinePointA.b - moveStartPoint.b) * 1.0f / supplement));
				
				// Only the b of the intersection of start-to-centerA with end-to-outPoint
				// survives; a is then recomputed so the result lies on the bisector.
				outPoint = intersectLines(moveStartPoint, centerA, makeLinePointA, outPoint);
				
				// 根据角平分线的公式，由y算出x
				outPoint.a = (int) (m * (outPoint.b - moveStartPoint.b) + moveStartPoint.a);
				return outPoint;
			}
			if (makeLinePointA.a == makeLinePointB.a) {
				// 与y轴平行
				supplement++;
				float a = 1 * (makeLinePointA.b - moveStartPoint.b) / (float)(makeLinePointA.a - moveStartPoint.a) ;
				float b = 1 * (makeLinePointB.b - moveStartPoint.b) / (float)(makeLinePointB.a - moveStartPoint.a) ;
				// 角平分线的斜率
				float m = (a * b - 1 + (float) Math.sqrt((a * a + 1) * (b * b + 1))) / (a + b);
				// Mirrors the equal-b branch with a and b exchanged: the end with the smaller b is
				// kept, and after the intersection b is recomputed on the bisector from a.
				if(makeLinePointA.b > makeLinePointB.b) {
					makeLinePointA = makeLinePointB;
				}
				
				ab centerA = new ab(makeLinePointA.a,(int) ((moveStartPoint.b + makeLinePointA.b) / 2.0f));
				ab outPoint = new ab((int) (makeLinePointA.a - (makeLinePointA.a - moveStartPoint.a) * 1.0f / supplement),moveStartPoint.b);
				
				outPoint = intersectLines(moveStartPoint, centerA, makeLinePointA, outPoint);
				
				// 根据角平分线的公式，由x算出y
				outPoint.b = (int) (m * (outPoint.a - moveStartPoint.a) + moveStartPoint.b);
				return outPoint;
			}
			
			return null;
		}
		
		// When the start shares a field with an end, the result is where the line from the start
		// to the segment midpoint crosses the line from makeLinePointA to the spot
		// 1/(supplement+1) of the way from makeLinePointB toward the start; these are integer
		// divisions.
		supplement++;
		ab center = new ab((makeLinePointA.a + makeLinePointB.a) / 2,(makeLinePointA.b + makeLinePointB.b) / 2);
		ab outPoint = new ab((moveStartPoint.a - makeLinePointB.a) / supplement + makeLinePointB.a,(moveStartPoint.b - makeLinePointB.b) / supplement + makeLinePointB.b);
		return intersectLines(moveStartPoint, center, makeLinePointA, outPoint);
	}

	/**
	 * 计算最外角点坐标点
	 * @param makeLinePointB 起始点
	 * @param makeLinePointA 线段端点 1
	 * @param makeLinePointC 线段端点 2
	 * @param supplement 节点个数
	 * @param windowWidth 窗体宽度
	 * @param windowHeight 窗体高度
	 * @return 角点，无法计算时为 null
	 */
	private static ab computeCornerPoint(ab makeLinePointB, ab makeLinePointA, ab makeLinePointC,
			int supplement,float windowWidth,float windowHeight) {
		// The slope branches run only when the start shares no field with either end and the ends
		// share a or b; any other layout without a shared field returns null.
		if(makeLinePointB.b != makeLinePointA.b && makeLinePointB.b != makeLinePointC.b
		&& makeLinePointB.a != makeLinePointA.a && makeLinePointB.a != makeLinePointC.a
		) {
			
			// Window sizes are widened by one before the diagonal d1 is taken, so a 0 × 0 window
			// gives d1 = √2.
			float width = windowWidth + 1.0f;
			float height = windowHeight + 1.0f;
			// 窗体对角线的长度
			float d1 = (float) Math.sqrt(width * width + height * height);

			
			if(makeLinePointA.a == makeLinePointC.a) {
				// 与y轴平行
				
				float b1 = 1.0f * (makeLinePointA.b - makeLinePointB.b) / (float)(makeLinePointA.a - makeLinePointB.a);
				float a1 = makeLinePointB.b  - (b1 * makeLinePointB.a);
				
				float b2 = 1.0f * (makeLinePointC.b - makeLinePointB.b) / (float)(makeLinePointC.a - makeLinePointB.a);
				float slopeSquare = b1 * b1 + 1.0f;
				float m = b1 * b2 ;
				m = m - 1.0f;
				m = m + (float) Math.sqrt((b2 * b2 + 1.0f) * slopeSquare);
				m = m / (b1 + b2);
				float a2 = makeLinePointB.b - (m * makeLinePointB.a);
				
				// 求出角平分线长度对应的坐标点
				float x = Math.abs((float) (d1 / 2.0 * Math.sqrt(slopeSquare) + a2 - a1) / (b1 - m));
				
				// 窗体高度对应的坐标
				float tempX = makeLinePointB.a + (0.0f * b2 + windowHeight) / (b2 - b1);
				
				if(!(x > tempX)) {
					x = tempX;
				}
				float y = m * (x - makeLinePointB.a ) + makeLinePointB.b;
				return new ab((int) x,(int) y);
			}else if(makeLinePointA.b == makeLinePointC.b) {
				// 与x轴平行
				float b1 = 1.0f * (makeLinePointA.a - makeLinePointB.a) / (float)(makeLinePointA.b - makeLinePointB.b);
				float a1 = makeLinePointB.a  - (b1 * makeLinePointB.b);
				
				float b2 = 1.0f * (makeLinePointC.a - makeLinePointB.a) / (float)(makeLinePointC.b - makeLinePointB.b);
				float slopeSquare = b1 * b1 + 1.0f;
				float m = b1 * b2 ;
				m = m - 1.0f;
				m = m + (float) Math.sqrt((b2 * b2 + 1.0f) * slopeSquare);
				m = m / (b1 + b2);
				float a2 = makeLinePointB.a - (m * makeLinePointB.b);
				
				// 求出角平分线长度对应的坐标点
				float y = Math.abs((float) (d1 / 2.0 * Math.sqrt(slopeSquare) + a2 - a1) / (b1 - m));
				
				// 窗体高度对应的坐标
				float tempY = makeLinePointB.b + (b1 * windowHeight + 0.0f) / (b1 - b2);
				
				if(y > tempY) {
					tempY = y;
				}
				float x = m * (tempY - makeLinePointB.b ) + makeLinePointB.a;
				return new ab((int) x,(int) tempY);
				
			}
		}else {
			
			// When the start shares a field with an end, the result is where the line from the
			// start to the segment midpoint crosses the line from makeLinePointA to the spot
			// 1/(supplement+1) of the way from the start toward makeLinePointC.
			supplement++;
			ab makeLineCenter = new ab((makeLinePointA.a + makeLinePointC.a) / 2,(makeLinePointA.b + makeLinePointC.b) / 2);
			ab outPoint = new ab((int) (makeLinePointB.a + (makeLinePointC.a - makeLinePointB.a) * 1.0f / supplement),(int) (makeLinePointB.b + (makeLinePointC.b - makeLinePointB.b) * 1.0f / supplement));
			return intersectLines(makeLinePointB, makeLineCenter, makeLinePointA, outPoint);
		}
		
		return null;
	}

	/**
	 * 直线相交算法，返回交点
	 * 
	 * @param linePointA 第一条直线上的点
	 * @param linePointB 第一条直线上的点
	 * @param linePointC 第二条直线上的点
	 * @param linePointD 第二条直线上的点
	 * @return 交点，平行时为(0, 0)
	 */
	private static ab intersectLines(ab linePointA, ab linePointB, ab linePointC, ab linePointD) {
		// 两条直线按 x = a * y + b 的形式表示，a1、a2 为斜率
		float a1 = (linePointA.a - linePointB.a) * 1.0f / ((linePointA.b - linePointB.b) * 1.0f);
		// Example: lines through (0, 0)-(2, 2) and (0, 2)-(2, 0) have slopes 1 and −1, giving y =
		// 2 / 2 = 1 and x = 2 / 2 = 1, so the result is (1, 1).
		float a2 = (linePointC.a - linePointD.a) * 1.0f / ((linePointC.b - linePointD.b) * 1.0f);

		if (a1 != a2) {
			float xNumerator = a1 * a2 * (linePointA.b - linePointC.b) + (linePointC.a * a1 - linePointA.a * a2);
			float denominator = a1 - a2;
			float y = (linePointC.a - linePointA.a + (a1 * linePointA.b - a2 * linePointC.b)) / denominator;
			return new ab((int) (xNumerator / denominator), (int) y);
		}

		// 重合或平行的情况
		return new ab(0, 0);
	}


	/**
	 * 数组反序，比如原数组a,[1,2,3,4] 执行反序后会输出a[4,3,2,1]
	 * 
	 * @param a 需要反序的数组
	 */
	public static void reverseArray(Object[] a) {
		/*
		 * 数组原本是21,22,23,24，反转后变为24,23,22,21 实际上就是a[0] 跟a[3] 互换，a[1] 跟a[2] 互换
		 * 其实就是a[i] 跟 a[count-1-i] 互换
		 * 不断循环直到i不小于count-1-i,count是数组的总个数
		 */
		final int count = a.length;
		int j = 0;
		// Length 5 swaps indexes 0 with 4 and 1 with 3, then stops at i = 2, leaving the middle in
		// place; lengths 0 and 1 swap nothing.
		for (int i = 0; i < count - 1 - i; i++) {
			j = count - 1 - i;
			Object obj = a[i];
			a[i] = a[j];
			a[j] = obj;
		}

	}

	/**
	 * 判断以 linePointD 为中心的窗口是否超出三个点的左侧或上方
	 * 
	 * @param linePointA
	 * @param linePointB
	 * @param linePointC
	 * @param linePointD 窗口中心点
	 * @param windowHeight 窗口高度
	 * @param windowWidth 窗口宽度
	 * @return 超出时为 true
	 */
	private static boolean isBeyondBounds(ab linePointA, ab linePointB, ab linePointC, ab linePointD,float windowHeight, float windowWidth) {

		// 最左面的x坐标
		int minX = Math.min(Math.min(linePointA.a, linePointB.a), linePointC.a);
		
		// 最上面的Y坐标
		int minY = Math.min(Math.min(linePointA.b, linePointB.b), linePointC.b);
		
		// The window is centred on linePointD and its left edge falls back to 1 when negative. A
		// centre (50, 40) with width 20 and height 10 gives edges 40 and 35, so a smallest a of 45
		// among the three makes this true, as does a top edge not greater than the smallest b.
		if ((linePointD.a - windowWidth / 2.0f  >= 0 ? linePointD.a - windowWidth / 2.0f  : 1)  <= minX || linePointD.b - windowHeight / 2.0f <= minY) {
			return true;
		}

		return false;
	}

	/**
	 * 判断线与线之间是否太近
	 * @param linePointA 起始点
	 * @param linePointB 第一个节点位置
	 * @param linePointC 最后一个节点位置
	 * @param borderImages 边框
	 * @param index 当前边框的下标
	 * @return true：太近，false：正常
	 */
	private static boolean isCrowd(ab linePointA,ab linePointB,ab linePointC, ad[] borderImages, int index) {

		// A single entry is never crowded. Otherwise crowding holds when the first slot is at
		// least as far in b from the start as the last, or when the per-gap b step is below this
		// entry's d and the per-gap a step is below the previous entry's c, entry 0 standing in
		// for the previous one at index 0. Four entries across 90 in a give a step of 30, too
		// small beside a width of 40.
		int supplement = borderImages.length;     // 需要补充的节点个数
		float windowHeight = borderImages[index].d;
		if(supplement > 1) {

			if(Math.abs(linePointA.b - linePointB.b) >= Math.abs(linePointA.b - linePointC.b)) {
				return true;
			}
			
			float distanceX = Math.abs(linePointC.a - linePointB.a) * 1.0f;
			float gaps = supplement - 1;
			float stepX = distanceX / gaps;
			if(Math.abs(linePointC.b - linePointB.b) * 1.0f / gaps < windowHeight - 0.0f) {
				int previous = index - 1;
				if(stepX < borderImages[previous < 0 ? 0 : previous].c - 0.0f) {
					return true;
				}
			}
		}
		
		 return false;
	}

	

	
	
	/**
	 * 布局铺开的情况
	 *
	 * @param linePointB 起始点
	 * @param linePointA 线段端点 1
	 * @param linePointC 线段端点 2
	 * @param fractionNumber 比例
	 * @param borderImages 边框
	 * @return 布局后的边框
	 */
	public static ad[] layoutSpread(ab linePointB, ab linePointA, ab linePointC, float fractionNumber, ad[] borderImages) {

		// Spacing is judged against entry 0's width and height only; supplement counts the slots
		// in use and starts at the array length.
		int supplement = borderImages.length;     // 需要补充的节点个数
		float windowWidth = borderImages[0].c;
		float windowHeight = borderImages[0].d;
		float x, y;

		// 第一个节点的位置
		ab pointD = interpolatePoint(linePointB, linePointA, linePointC, fractionNumber, supplement);

		// 最后一个节点的位置
		ab pointE = interpolateFourthPoint(linePointB, linePointA, linePointC, fractionNumber, supplement);

		// 1，求出两个点x 坐标的值相减。获得x坐标增量的基本数据
		x = pointE.a - pointD.a;

		// 2，求出两个点y 坐标的值相减。获得y坐标增量的基本数据
		y = pointE.b - pointD.b;

		float k1 = x / (supplement - 1), k2 = y / (supplement - 1);

		// 超出边界或节点间距过小时减少节点个数，至少保留两个
		while (isBeyondBounds(linePointB, linePointA, linePointC, pointD, windowHeight, windowWidth) || (k2 < windowHeight && k1 < windowWidth)) {

			if (supplement <= 2) { // 不减了
				break;
			}
			supplement--;
			pointD = interpolatePoint(linePointB, linePointA, linePointC, fractionNumber, supplement);
			pointE = interpolateFourthPoint(linePointB, linePointA, linePointC, fractionNumber, supplement);

			k1 = (pointE.a - pointD.a) / (float) (supplement - 1);
			k2 = (pointE.b - pointD.b) / (float) (supplement - 1);

		}

		float offsetX = 0, offsetY = 0; // 初始移动量
		// Only the first supplement entries are placed. The array is cut to those entries after
		// the loop, so the overlap check below scans only placed entries.
		for (int j = 0; j < supplement; j++) {
			// a keeps the slot's value as it is, and only the two layouts below turn it into a
			// left edge; b is shifted by half the entry's d so the slot is its vertical centre.
			x = pointD.a + offsetX;
			y = pointD.b + offsetY - borderImages[j].d / 2;

			borderImages[j].a = (int) x;
			borderImages[j].b = (int) y;

			float width = borderImages[j].c + 0.0f;
			// Start at the smallest a and largest b of the three. factPoint is the end with the
			// smaller b, and slope is a-over-b along the edge to the other end. If x plus half the
			// width, measured from factPoint against y's offset, exceeds that slope, x is put on
			// the edge at this b and the left edge becomes x minus the full width, kept at least
			// one past the smaller end a.
			if(linePointB.a <= linePointA.a && linePointB.a <= linePointC.a
					&& linePointB.b >= linePointA.b && linePointB.b >= linePointC.b) { // 起点在左下角
				float minX = linePointA.a > linePointC.a ? linePointC.a : linePointA.a;
				ab factPoint;
				if (linePointA.b > linePointC.b) {
					factPoint = linePointC;
				} else {
					factPoint = linePointA;
				}
				ab otherPoint;
				if (factPoint == linePointC) {
					otherPoint = linePointA;
				} else {
					otherPoint = linePointC;
				}
				float slope = (otherPoint.a - factPoint.a) * 1.0f / (otherPoint.b - factPoint.b);
				
				// 边框中心越过斜边时，将边框移回斜边内侧
				if ((width * 0.5f + x - factPoint.a) * 1.0f / (y - factPoint.b) > slope) {
					x = slope * (y - factPoint.b) + factPoint.a;
					float left = x - width;
					if (left < minX) {
						borderImages[j].a = (int) minX + 1;
					} else {
						borderImages[j].a = (int) left;
					}
				}else {
					// 计算出来的x坐标是中心，因此需要转化为矩形的左上角坐标。
					borderImages[j].a = (int) (x - width * 0.5);
				}
			}
			// Matches only the layout where the start shares b with linePointA and a with
			// linePointC and lies at smaller a and b than they do. The entry's bottom, y plus d,
			// is tested against the edge from the end with larger b, and a ratio under the slope
			// puts the right side on that edge, again kept one past the smaller end a.
			if(linePointB.a < linePointA.a && linePointB.a == linePointC.a
					&& linePointB.b == linePointA.b && linePointB.b < linePointC.b) { // 起点在左上角
				float minX = linePointA.a > linePointC.a ? linePointC.a : linePointA.a;
				ab factPoint;
				if (linePointA.b > linePointC.b) {
					factPoint = linePointA;
				} else {
					factPoint = linePointC;
				}
				ab otherPoint;
				if (factPoint == linePointC) {
					otherPoint = linePointA;
				} else {
					otherPoint = linePointC;
				}
				float bottom = y + borderImages[j].d;
				float slope = (otherPoint.a - factPoint.a) * 1.0f / (otherPoint.b - factPoint.b);
				
				// 边框底边中心越过斜边时，将边框移回斜边内侧
				if ((x + 0.5f * width - factPoint.a) * 1.0f / (bottom - factPoint.b) < slope) {
					float left = slope * (bottom - factPoint.b) + factPoint.a - width;
					if (left < minX) {
						borderImages[j].a = (int) minX + 1;
					} else {
						borderImages[j].a = (int) left;
					}
				}else {
					// 计算出来的x坐标是中心，因此需要转化为矩形的左上角坐标。
					borderImages[j].a = (int) (x - width * 0.5);
				}
			}

			// 移动一格坐标
			offsetX += k1;
			offsetY += k2;
		}

		// The array is cut to the placed slots; the copy holds the same entry objects.
		if (supplement < borderImages.length) {
			ad[] placedImages = new ad[supplement];
			System.arraycopy(borderImages, 0, placedImages, 0, supplement);
			borderImages = placedImages;
		}

		// 对于边框互相重叠的，需要移除至少一个边框
		boolean removeA = false;
		// The first adjacent pair for which e returns true drops the last entry and lays out
		// again; each call is one shorter and a single-entry array runs no iteration here, so the
		// recursion ends.
		for (int t = 0; t < borderImages.length - 1; t++) {
			if (borderImages[t].e(borderImages[t + 1])) {
				removeA = true;
				break;
			}
		}
		
		if (removeA) {
			// 移除最后一个元素，重新计算
			ad resetImages[] = new ad[borderImages.length - 1];
			
			// 将源数组中的其余元素拷贝到目标数组中
			System.arraycopy(borderImages, 0, resetImages, 0, resetImages.length);
			
			// 重新计算
			borderImages = layoutSpread(linePointB, linePointA, linePointC, fractionNumber, resetImages);
		}

		return borderImages;
		

	}

	/**
	 * 在 pointB 到 pointA、pointB 到 pointC 两条边上按比例各取一点，返回两点连线上靠近第二个点的分点。
	 * @param makeLinePointB 起始点
	 * @param makeLinePointA 线段点位置 1
	 * @param makeLinePointC 线段点位置 2
	 * @param fractionNumber 比例
	 * @param supplement 节点个数
	 * @return 最终点
	 */
	private static ab interpolateFourthPoint(ab makeLinePointB, ab makeLinePointA, ab makeLinePointC,
			float fractionNumber, int supplement) {
		ab pointD = new ab();
		ab pointE = new ab();
		pointD.a = (int) (makeLinePointB.a + (makeLinePointA.a - makeLinePointB.a) * fractionNumber);
		pointD.b = (int) (makeLinePointB.b + (makeLinePointA.b - makeLinePointB.b) * fractionNumber);
		pointE.a = (int) (makeLinePointB.a + (makeLinePointC.a - makeLinePointB.a) * fractionNumber);
		pointE.b = (int) (makeLinePointB.b + (makeLinePointC.b - makeLinePointB.b) * fractionNumber);
		
		float parts = supplement + 1;
		return new ab((int) (pointE.a + (pointD.a - pointE.a) * 1.0f / parts),
				(int) (pointE.b + (pointD.b - pointE.b) * 1.0f / parts));
	} 

	/**
	 * 直线布局：在起点与 makeLinePointC 的连线上等距排列边框
	 * @param makeLinePointB
	 * @param makeLinePointA
	 * @param makeLinePointC
	 * @param makeLinePointAC
	 * @param borderImages
	 * @return 布局后的边框
	 */
	public static ad[] layoutOnLine(ab makeLinePointB, ab makeLinePointA, ab makeLinePointC, ab makeLinePointAC, ad[] borderImages) {
		
		// makeLinePointB 与 makeLinePointAC 在 makeLinePointA 同一侧时，交换 makeLinePointA 与 makeLinePointAC
		if((makeLinePointAC.a > makeLinePointA.a && makeLinePointB.a > makeLinePointA.a) || 
				(makeLinePointB.a < makeLinePointA.a && makeLinePointAC.a < makeLinePointA.a)) {
			// When the start and makeLinePointAC lie on the same side of makeLinePointA in a, the
			// two are exchanged; the positions below are computed from makeLinePointB and
			// makeLinePointC alone.
			ab swap = makeLinePointA;
			makeLinePointA = makeLinePointAC;
			makeLinePointAC = swap;
		}
		
		makeLinePointB.a();
		makeLinePointB.b();
		makeLinePointC.a();
		makeLinePointC.b();
		makeLinePointA.a();
		makeLinePointA.b();
		
		// 从y坐标较小的一端开始
		double x, y, endX, endY;
		// Placement runs from whichever of the start and makeLinePointC has the smaller b toward
		// the other.
		if (makeLinePointB.b < makeLinePointC.b) {
			x = makeLinePointB.a;
			y = makeLinePointB.b;
			endX = makeLinePointC.a;
			endY = makeLinePointC.b;
		} else {
			x = makeLinePointC.a;
			y = makeLinePointC.b;
			endX = makeLinePointB.a;
			endY = makeLinePointB.b;
		}
		
		double parts = borderImages.length + 1;
		// The expression simplifies to the span divided by (length + 1), so entries sit at equal
		// interior divisions: a span of 100 with four entries gives a step of 20 and centres at
		// 20, 40, 60 and 80 from the first end. Each centre becomes a corner by subtracting half
		// of c and d.
		double k1 = (-(x - (x - endX) / parts) + endX) / borderImages.length;
		double k2 = (-(y - (y - endY) / parts) + endY) / borderImages.length;
		
		for(int i = 0; i < borderImages.length; i++){
			double step = i + 1;
			int px = (int) (step * k1 + x) - borderImages[i].c / 2;
			int py = (int) (step * k2 + y) - borderImages[i].d / 2;
			
			borderImages[i].a = px;
			borderImages[i].b = py;
		}
		
		// 对于边框互相重叠的，需要移除至少一个边框
		boolean removeA = false;
		for (int t = 0; t < borderImages.length - 1; t++) {
			if (borderImages[t].e(borderImages[t + 1])) {
				removeA = true;
				break;
			}
		}
		
		// As in layoutSpread, any adjacent pair for which e is true drops the last entry and lays
		// out again.
		if (removeA) {
			// 移除最后一个元素，重新计算
			ad resetImages[] = new ad[borderImages.length - 1];
			
			// 将源数组中的其余元素拷贝到目标数组中
			System.arraycopy(borderImages, 0, resetImages, 0, resetImages.length);
			
			// 重新计算
			borderImages = layoutOnLine(makeLinePointB, makeLinePointA, makeLinePointC, makeLinePointAC, resetImages);
		}

		return borderImages;
		
	}

	/**
	 * 布局默认的方式(平行取点)：处理起点与另外两点同x或同y，以及另外两点同x或同y的情况
	 * 
	 * @param makeLinePointB 起始点
	 * @param makeLinePointA 线段端点 1
	 * @param makeLinePointC 线段端点 2
	 * @param borderImages 边框
	 * @return 布局后的边框
	 */
	public static ad[] layoutAdjusted(ab makeLinePointB, ab makeLinePointA, ab makeLinePointC, ad[] borderImages) {
		// pointA and pointC let the second case swap the ends locally; result is the input array
		// until a branch replaces it with a copy, which still holds the same entry objects.
		ab pointA = makeLinePointA;
		ab pointC = makeLinePointC;
		ad[] result = borderImages;
		
		// First case: the start shares a or b with at least one end. leftX is the smallest a of
		// the three, and entries are kept to its right.
		if (makeLinePointB.b == makeLinePointA.b || makeLinePointB.b == makeLinePointC.b
				|| makeLinePointB.a == makeLinePointA.a
				|| makeLinePointB.a == makeLinePointC.a) { // 点B与其他两点与x轴或y轴相平行
			
			float minX = makeLinePointA.a > makeLinePointC.a ? makeLinePointC.a : makeLinePointA.a;
			float leftX = minX > makeLinePointB.a ? makeLinePointB.a : minX;
			
			// 起点在下方时翻转数组
			if (makeLinePointB.b > makeLinePointA.b || makeLinePointB.b > makeLinePointC.b) {
				reverseArray(borderImages);
			}
			
			float count = borderImages.length;
			int supplement = (int) count;     // 需要补充的节点个数
			
			// 计算第一个与最后一个节点的位置
			ab originPoint = computeCornerPoint(makeLinePointB, makeLinePointA, makeLinePointC, supplement, 0.0f, 0.0f);
			ab endImagePoint = bisectPoint(makeLinePointB, makeLinePointA, makeLinePointC, supplement);

			// 判断移动的x,y的增量。
			float k1 = (endImagePoint.a - originPoint.a) / (count == 1.0f ? 1.0f : count - 1.0f);
			float k2 = (endImagePoint.b - originPoint.b) / (count == 1.0f ? 1.0f : count - 1.0f);

			int i = 0;
			float offsetX = 0;
			float offsetY = 0;
			while (i < count) {
				float x = originPoint.a + offsetX;
				float y = originPoint.b + offsetY;
				result[i].a = (int) x;
				result[i].b = (int) y;
				float nextY = y + k2;
				
				int direction;
				// Every entry after the first, and the first when the ends share a and the start
				// shares b with an end, is fitted by resizing; other first entries are fitted by
				// moving.
				if (i > 0 || makeLinePointA.a == makeLinePointC.a && (makeLinePointB.b == makeLinePointA.b || makeLinePointC.b == makeLinePointB.b)) {
					direction = 2;
				} else {
					direction = 1;
				}
				int fit = fitBorderPoint(makeLinePointB, makeLinePointA, makeLinePointC, result[i], direction);
				// The crowding test runs only on the first entry, after it has been fitted;
				// breaking with i still 0 sends control to the retry with fewer entries.
				if (i == 0 && isCrowd(makeLinePointB, originPoint, endImagePoint, result, i)) {
					break;
				}
				// A first entry that cannot be resized is tried once more as a move.
				if (fit < 0 && (direction == 2 && i == 0)) {
					fit = fitBorderPoint(makeLinePointB, makeLinePointA, makeLinePointC, result[i], 1);
					direction = 1;
				}
				if (fit < 0) {
					break;
				}
				// When the moved first entry ends past where the next slot's b would be, in the
				// direction the sign of k1 picks, the steps are recomputed from it to the end
				// slot; steps smaller than the entry's d in b and half its c in a stop placement,
				// otherwise the origin follows the moved entry. A move the other way stops
				// placement when there is more than one entry.
				if (fit > 0 && i == 0 && direction == 1) {
					// 第一个节点被移动后，以它为起点重新计算增量
					if (k1 > 0.0f && nextY - result[i].b > 0.0f || k1 < 0.0f && result[i].b - nextY > 0.0f) {
						k1 = (endImagePoint.a - result[i].a) / (count == 1.0f ? 1.0f : count - 1.0f);
						k2 = (endImagePoint.b - result[i].b) / (count == 1.0f ? 1.0f : count - 1.0f);
						if (Math.abs(k2) + 0.0f < result[i].d && Math.abs(k1) < result[i].c / 2.0f) {
							break;
						}
						originPoint.a = result[i].a;
						originPoint.b = result[i].b;
					} else if (count > 1.0f) {
						break;
					}
				} else if (fit > 0 && direction == 2 && result == borderImages) {
					result = new ad[borderImages.length];
					System.arraycopy(borderImages, 0, result, 0, borderImages.length);
				}
				offsetX += k1;
				offsetY += k2;
				
				// 中心点转换为左上角坐标
				result[i].a = (int) (result[i].a - result[i].c / 2.0f);
				result[i].b = (int) (result[i].b - result[i].d / 2.0f);
				
				// 避免与左侧边重叠
				if (result[i].a <= (int) leftX) {
					result[i].a = (int) (leftX + 1.0f);
				}
				// Placement stops at the first entry for which e returns true against the previous
				// one.
				if (i > 0 && result[i].e(result[i - 1])) {
					break;
				}
				i++;
			}
			
			// 未能放下所有节点时减少一个节点重新计算
			if (i < count) {
				if (count == 1.0f) {
					result[0] = new ad(0, 0, 0, 0);
					return result;
				}
				ad[] resetBorderImage;
				if (makeLinePointB.b <= makeLinePointA.b && makeLinePointB.b <= makeLinePointC.b) {
					resetBorderImage = new ad[borderImages.length - 1];
					System.arraycopy(borderImages, 0, resetBorderImage, 0, resetBorderImage.length);
				} else {
					resetBorderImage = new ad[borderImages.length - 1];
					System.arraycopy(borderImages, 1, resetBorderImage, 0, resetBorderImage.length);
					reverseArray(resetBorderImage);
				}
				return layoutAdjusted(makeLinePointB, makeLinePointA, makeLinePointC, resetBorderImage);
			}
			if (makeLinePointB.b > makeLinePointA.b || makeLinePointB.b > makeLinePointC.b) {
				reverseArray(result);
			}
			return result;
		}
		
		// Second case: the start shares no field with an end but the ends share a or b. The swap
		// orders pointA and pointC by the test shown, and entry 0 supplies the window size for
		// computeCornerPoint.
		if (makeLinePointA.a == makeLinePointC.a || makeLinePointA.b == makeLinePointC.b) {
			// 另外两点同x或同y
			if (makeLinePointA.b > makeLinePointC.b || makeLinePointC.a > makeLinePointA.a) {
				ab swap = pointC;
				pointC = pointA;
				pointA = swap;
			}
			int supplement = borderImages.length;     // 需要补充的节点个数
			ab originPoint = computeCornerPoint(makeLinePointB, pointA, pointC, supplement, borderImages[0].c, borderImages[0].d);
			ab endImagePoint = bisectPoint(makeLinePointB, pointA, pointC, supplement);
			// Too crowded drops the last entry and repeats the layout; running out of entries
			// returns null.
			if (isCrowded(makeLinePointB, originPoint, endImagePoint, borderImages)) {
				int remaining = supplement - 1;
				if (remaining == 0) {
					return null;
				}
				ad[] resetBorderImage = new ad[remaining];
				System.arraycopy(borderImages, 0, resetBorderImage, 0, remaining);
				result = layoutAdjusted(makeLinePointB, pointA, pointC, resetBorderImage);
			} else if (supplement == 1) {
				borderImages[0].a = (originPoint.a + endImagePoint.a) / 2;
				borderImages[0].b = (originPoint.b + endImagePoint.b) / 2;
				if (borderImages[0].a > endImagePoint.a) {
					borderImages[0].a(endImagePoint);
				}
				int fit = fitBorderPoint(makeLinePointB, pointA, pointC, borderImages[0], 1);
				if (fit > 0) {
					result = new ad[supplement];
					System.arraycopy(borderImages, 0, result, 0, supplement);
				} else if (fit < 0) {
					if (borderImages.length != 1) {
						return null;
					}
					fitBorderPoint(makeLinePointB, pointA, pointC, borderImages[0], 1);
				}
				result[0].a = (int) (result[0].a - result[0].c / 2.0f);
				result[0].b = (int) (result[0].b - result[0].d / 2.0f);
			} else {
				// With several entries, the first slot's b is set to half the b difference between
				// the end slot and the start, and its a is read off the line from the start to
				// pointC at that b; a start at (100, 200), pointC at (0, 0) and b 50 give a = 100
				// − 100 × 150 / 200 = 25.
				originPoint.b = (endImagePoint.b - makeLinePointB.b) / 2;
				originPoint.a = makeLinePointB.a - (makeLinePointB.a - pointC.a) * (makeLinePointB.b - originPoint.b) / (makeLinePointB.b - pointC.b);
				float k2 = 0.0f;
				float k1 = 0.0f;
				for (int i = 0; i < supplement; i++) {
					// The first entry is moved by fitBorderPoint, the value returned by its f
					// method becomes the origin, and steps to the end slot are spread over
					// supplement − 1 gaps before the entry is converted to a corner; crowding at
					// this point drops the last entry and recurses, returning null if none would
					// remain.
					if (i == 0) {
						ad first = result[i];
						first.a = originPoint.a;
						first.b = originPoint.b;
						fitBorderPoint(makeLinePointB, pointA, pointC, first, 1);
						originPoint = first.f();
						float gaps = supplement - 1;
						k1 = (endImagePoint.a - originPoint.a) * 1.0f / gaps;
						k2 = (endImagePoint.b - originPoint.b) * 1.0f / gaps;
						result[i].a -= (int) (result[0].c / 2.0f);
						result[i].b -= (int) (result[0].d / 2.0f);
						if (isCrowded(makeLinePointB, originPoint, endImagePoint, result)) {
							int remaining = supplement - 1;
							if (remaining == 0) {
								return null;
							}
							ad[] resetBorderImage = new ad[remaining];
							System.arraycopy(result, 0, resetBorderImage, 0, remaining);
							return layoutAdjusted(makeLinePointB, pointA, pointC, resetBorderImage);
						}
					} else {
						// Later entries sit at whole multiples of the steps from the origin,
						// truncated to int, and are converted from centre to corner by half their
						// c and d.
						float step = i;
						result[i].a = originPoint.a + (int) (step * k1);
						result[i].b = originPoint.b + (int) (step * k2);
						if (fitBorderPoint(makeLinePointB, pointA, pointC, result[i], 0) > 0 && borderImages == result) {
							result = new ad[supplement];
							System.arraycopy(borderImages, 0, result, 0, supplement);
						}
						result[i].a -= (int) (result[i].c / 2.0f);
						result[i].b -= (int) (result[i].d / 2.0f);
					}
				}
			}
		}
		return result;
	}

	/**
	 * 是否太密集
	 * @param makeLinePointB 起始点
	 * @param makeLinePointA 第一个节点位置
	 * @param makeLinePointC 最后一个节点位置
	 * @param borderImages 边框
	 * @return true：太密集
	 */
	private static boolean isCrowded(ab makeLinePointB, ab makeLinePointA, ab makeLinePointC, ad[] borderImages) {
		
		// Only entry 0's height is used. A single entry is never crowded; otherwise crowding holds
		// when the first slot is at least as far in b from the start as the last, or when the b
		// gap per step is under the height plus 2: a span of 60 over four entries gives 20,
		// crowded for a height of 19 since 20 < 21.
		int supplement = borderImages.length;     // 需要补充的节点个数
		float windowHeight = borderImages[0].d;
		if(supplement > 1) {

			if(Math.abs(makeLinePointB.b - makeLinePointA.b) >= Math.abs(makeLinePointB.b - makeLinePointC.b)) {
				return true;
			}

			if(Math.abs(makeLinePointC.b - makeLinePointA.b ) * 1.0f /(supplement - 1) < windowHeight + 2.0f) {
				return true;
			}
			  
		}else {
			return false;
		}
		
		 return false;
	}

	

}
