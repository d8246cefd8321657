/*
 * Stateless float geometry helpers for 2D collision: distances, dot and cross products,
 * point-in-circle, rectangle and triangle tests, segment intersection, and where a segment or ray
 * meets a circle. hitCheckLineCircleCross chains SqDistPointSegment, perpendicular and lineXCircle
 * to pick a contact point. Results that may not exist come back as null, so callers must check
 * them.
 */
package com.mivalia.slimeslash;

public class Calc{
	
	// 2点間の距離
	static public float getDist(Vector2D p1,Vector2D p2){
		return (float)Math.sqrt((p1.x-p2.x)*(p1.x-p2.x)+(p1.y-p2.y)*(p1.y-p2.y));
	}
	
	static public float getDist(float x1,float y1,float x2,float y2){
		return (float)Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
	}
	
	static public float getDist(float x,float y){
		return (float)Math.sqrt(x*x+y*y);
	}

	// 2ベクトルの内積
	static public float dot(Vector2D v1,Vector2D v2){
		return (v1.x*v2.x) + (v1.y*v2.y);
	}
	
	// 2ベクトルの外積
	static public float cross(Vector2D v1,Vector2D v2){
		// The z part of the 2D cross product; e.g. (1,0) and (0,1) give 1, and swapping them gives
		// -1.
		return (v1.x*v2.y) - (v2.x*v1.y);
	}
	
	// 円と点の当り判定
	static public boolean hitCheckCircleCross(Vector2D p,Vector2D cp,float r){
		// The strict comparison means a point exactly on the circle does not count as a hit.
		return (p.x-cp.x)*(p.x-cp.x)+(p.y-cp.y)*(p.y-cp.y)<r*r;
	}
	
	// 線と線の交点　無いならnull
	static public Vector2D hitCheckCrossLine(Vector2D p1,Vector2D p2,Vector2D p3,Vector2D p4){
		float a1 = p1.x-p3.x;
		float a2 = p1.y-p3.y;
		float b1 = p2.x-p1.x;
		float b2 = p2.y-p1.y;
		float c1 = p4.x-p3.x;
		float c2 = p4.y-p3.y;
		
		float denominator = b1*c2-b2*c1;
		
		// 平行な場合
		if(denominator==0.0f)return null;
		
		float t1 = (a2*c1-a1*c2)/denominator;
		float t2 = (a2*b1-a1*b2)/denominator;
		
		if((t1<0.0f)||(t1>1.0f))return null;
		if((t2<0.0f)||(t2>1.0f))return null;
		
		Vector2D pp = new Vector2D();
		pp.x = p1.x+t1*b1;
		pp.y = p1.y+t1*b2;
		return pp;
		
	}
	
	// 線と線の交点　無いならnull
	static public Vector2D hitCheckCrossLine(float ax1,float ay1,float ax2,float ay2,float bx1,float by1,float bx2,float by2){
		float a1 = ax1-bx1;
		float a2 = ay1-by1;
		float b1 = ax2-ax1;
		float b2 = ay2-ay1;
		float c1 = bx2-bx1;
		float c2 = by2-by1;
		
		float denominator = b1*c2-b2*c1;
		
		// 平行な場合
		if(denominator==0.0f)return null;
		
		float t1 = (a2*c1-a1*c2)/denominator;
		float t2 = (a2*b1-a1*b2)/denominator;
		
		if((t1<0.0f)||(t1>1.0f))return null;
		if((t2<0.0f)||(t2>1.0f))return null;
		
		Vector2D pp = new Vector2D();
		pp.x = ax1+t1*b1;
		pp.y = ay1+t1*b2;
		return pp;
		
	}
	
	// 線と円の接地点
	static public Vector2D hitCheck2DCircleRay(float sx,float sy,float r,float dx,float dy,float dsx,float dsy){
		if (r < 0){
			return null; // 半径が負の場合は当たらない
		}
		if (dsx == 0 && dsy == 0){
			// ベクトルの長さが0 は当たらない
			return null;
		}
		float a = dx - sx;
		float b = dy - sy;
		
		// 準備
		float d = (float)Math.sqrt(dsx * dsx + dsy * dsy);
		float vx = dsx / d;
		float vy = dsy / d;
		
		// 2乗して判別式に使う
		float c = (a * vx + b * vy) * (a * vx + b * vy) - (a * a + b * b) + r * r;
		
		
		//判別式的には0の筈だけど浮動小数点などの対策
		if (Math.abs(c) < 0.000001f){
			c = 0;
		}
		
		float tx = 0.0f;
		float ty = 0.0f;
		
		Vector2D point = new Vector2D();
		
		// 交差しているかどうか
		if (c < 0){
			// 交差しない
			return null;
		}
		else{
			// Takes the nearer root. Example: centre (0,0), r=1, start (-3,0), direction (1,0)
			// gives a·v=-3, c=1, t=2 and the point (-1,0).
			float t = -(a * vx + b * vy) - (float)Math.sqrt(c);
			
			// 線じゃなくて Ray なのでマイナス値の時は例外処理
			if(t<0){
				point.x = a + sx;
				point.y = b + sy;
				return point;
			}
			else if(-(a * vx + b * vy) + (float)Math.sqrt(c)<0){
				point.x = a + sx;
				point.y = b + sy;
				return point;
			}
			
			tx = t * vx;
			ty = t * vy;
			point.x = tx + a + sx;
			point.y = ty + b + sy;
			
			return point;
		}
	}
	
	// 円と線の当たり判定
	static public boolean hitCheckLineCircle(float ax1,float ay1,float ax2,float ay2,float bx,float by,float radius){
		// Compares squared distances, so no square root is taken; touching at exactly the radius
		// is not a hit.
		return SqDistPointSegment(ax1,ay1,ax2,ay2,bx,by)<radius*radius;
	}

	// 円と線の接地点　無いならnull
	static public Vector2D hitCheckLineCircleCross(float ax1,float ay1,float ax2,float ay2,float cx,float cy,float radius){
		
		// 始点が円の中にあるか
		if(hitCheckCircleCross(ax1,ay1,cx,cy,radius)){
			return new Vector2D(ax1,ay1);
		}		
		if(SqDistPointSegment(ax1,ay1,ax2,ay2,cx,cy)<radius*radius){

			return lineXCircle(ax1,ay1,ax2,ay2,cx,cy,radius);
			
		}
		return null;
	}	
	

	
	/**
	 * Foot of the perpendicular from (px,py) onto the infinite line through both points; ps is the
	 * unclamped projection parameter, so the foot may lie beyond either endpoint.
	 */
	static public Vector2D perpendicular(float x1,float y1,float x2,float y2,float px,float py){
		float hx = x2-x1;
		float hy = y2-y1;
		float col = hx*hx+hy*hy;
		
		// 線の始点と終点が重なっている
		if(col==0)return null;
		
		float ps = -((x1-px)*hx+(y1-py)*hy)/col;
		return new Vector2D(hx*ps+x1,hy*ps+y1);
	}
	
	// 線と円の接地点　無いならnull
	static public Vector2D lineXCircle(float x1,float y1,float x2,float y2,float cx,float cy,float radius){
		Vector2D col = perpendicular(x1,y1,x2,y2,cx,cy);

		float dx = cx - col.x;
		float dy = cy - col.y;
		float dis = dx*dx + dy*dy;
		float r2 = radius*radius;
		
		// 接する
		if(dis == r2){
			return new Vector2D(col.x,col.y);
		}
		// 交差
		else if(dis < r2){
			// Steps sqrt(r² − dist²) from the foot in the direction from (x1,y1) toward (x2,y2);
			// e.g. segment (-3,0)-(3,0) with centre (0,0), r=1 gives (1,0).
			float ux = x1 - x2;
			float uy = y1 - y2;
			float ul = (float)Math.sqrt(ux*ux + uy*uy);
			ux /= ul;
			uy /= ul;
			float alen = (float)Math.sqrt(r2 - dis);
			return new Vector2D(col.x-alen*ux,col.y-alen*uy);
		}
		return null;
		
	}
	
	
	/**
	 * Squared distance from (ax3,ay3) to segment A–B: before A uses the distance to A, past B the
	 * distance to B, otherwise |AP|² − (AB·AP)²/|AB|². Example: A(0,0), B(4,0), P(2,3) gives 13 −
	 * 64/16 = 9; a zero-length segment takes the first branch, so nothing is divided by zero.
	 */
	static public double SqDistPointSegment(double ax1,double ay1,double ax2,double ay2,double ax3,double ay3){
		double bx = ax2-ax1;
		double by = ay2-ay1;
		double cx = ax3-ax1;
		double cy = ay3-ay1;
		
		double dab = bx*cx+by*cy;
		if(dab<=0){
			return cx*cx+cy*cy;
		}
		double dbc = bx*bx+by*by;
		if(dab>=dbc){
			cx = ax3-ax2;
			cy = ay3-ay2;
			return(cx*cx+cy*cy);
		}
		return(cx*cx+cy*cy-dab*dab/dbc);
	}

	// 点の左右
	static public float checkLinePointLR(float sx,float sy,float ex,float ey,float px,float py){
		return (sy-ey)*px+(ex-sx)*py+sx*ey-ex*sy;
	}
	
	static public float cross(float x,float y,float px,float py){
		return x*py-px*y;
	}
	
	static public float dot(float x,float y,float px,float py){
		return x*px+y*py;
	}

    // 点と円の当り判定
	static public boolean hitCheckCircleCross(float pp1x,float pp1y,float pp2x,float pp2y,float r){
		float x = pp1x-pp2x;
		float y = pp1y-pp2y;
		return (x*x)+(y*y)<r*r;
	}
	
	
	// 四角　当たり判定
	// a1はa3より小さい
	// a2はa4より小さい
	static public boolean hitCheckRect(float a1,float a2,float a3,float a4,float b1,float b2,float b3,float b4){
		return (a3>b1&&a1<b3&&a4>b2&&a2<b4);
	}
	
	/**
	 * Same overlap test with each rectangle given as centre and half extents.
	 */
	static public boolean hitCheckRectC(float x1,float y1,float h1x,float h1y,float x2,float y2,float h2x,float h2y){
		return (x1+h1x>x2-h2x&&x1-h1x<x2+h2x&&y1+h1y>y2-h2y&&y1-h1y<y2+h2y);
	}
	
	// 三角形と点の当り判定
	static public boolean hitCheckTryPoint(float x1,float y1,float x2,float y2,float x3,float y3,float x,float y){
	
		// 各辺を通るラインに対し、残りの頂点と指定したポイントがどっちにあるかを判定
		// 積がマイナスの場合
		// 頂点とポイントがラインをまたいでいる = 当たっていない
		float AB,CD;
		
		// p1p2
		AB = (y1-y2)*x+(x2-x1)*y+(x1*y2-x2*y1);
		CD = (y1-y2)*x3+(x2-x1)*y3+(x1*y2-x2*y1);
		
		// A product of exactly zero, a point on an edge line, does not reject, so edge points
		// count as inside.
		if(AB*CD<0){
			return false;
		}
		
		
		// p2p3
		AB = (y2-y3)*x+(x3-x2)*y+(x2*y3-x3*y2);
		CD = (y2-y3)*x1+(x3-x2)*y1+(x2*y3-x3*y2);
		
		if(AB*CD<0){
			return false;
		}
		
		// p3p1
		AB = (y3-y1)*x+(x1-x3)*y+(x3*y1-x1*y3);
		CD = (y3-y1)*x2+(x1-x3)*y2+(x3*y1-x1*y3);
		
		if(AB*CD<0){
			return false;
		}
		
		return true;
	}
}
