package com.vellavel.datecar.activity;

import com.vellavel.datecar.entity.TravelEvaluate;

import java.util.List;

/**
 * 用户历史评价列表信息
 * 
 */
class TravelEvaluateListType extends com.google.gson.reflect.TypeToken<List<TravelEvaluate>> {
/**
 * Carries List<TravelEvaluate> as its type argument. The list handler passes its getType() value along
 * with the result string.
 */
final TravelEvaluateListResponseHandler handler;
TravelEvaluateListType(final TravelEvaluateListResponseHandler handler) {
	this.handler = handler;
}
}
