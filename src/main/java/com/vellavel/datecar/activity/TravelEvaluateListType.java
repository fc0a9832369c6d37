package com.vellavel.datecar.activity;

import com.vellavel.datecar.entity.TravelEvaluate;

import java.util.List;

/**
 * 用户历史评价列表信息
 * 
 */
class TravelEvaluateListType extends com.c.a.c.a_2<List<TravelEvaluate>> {
/**
 * Carries List<TravelEvaluate> as its type argument. The list handler passes its b() value along
 * with the result string.
 */
final TravelEvaluateListResponseHandler handler;
TravelEvaluateListType(final TravelEvaluateListResponseHandler handler) {
	this.handler = handler;
}
}
