/*
 * Handles one page of review messages. loadType 0 replaces the whole list and redraws it, and
 * loadType 2 appends a further page to the adapter; any other loadType ignores a code-0 result.
 * Result codes 1 and 2, exceptions and failed requests show a toast.
 */
package com.vellavel.datecar.activity;

import android.widget.Toast;

import com.vellavel.datecar.entity.ReleaseCars;

import org.apache.http.Header;

class CommentMessageResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyCommentMessageActivity	activity;
	private final int			loadType;

	CommentMessageResponseHandler( MyCommentMessageActivity mycarlovemessageactivity , int loadType ) {
		this.activity = mycarlovemessageactivity;
		this.loadType = loadType;
	}

	public void onSuccess( int statusCode , Header[] headers , byte[] responseBody ) {
		try {
			ReleaseCars cars = this.activity.dataManager.parseReviews( this.activity , new String( responseBody ) );
			// Marked as read as soon as the body parses, before the result code is checked, so
			// failure codes also count as read.
			this.activity.hasRead = true;
			if ( cars.getCode() == 0 ) {
				if ( this.loadType == 0 ) {
					this.activity.items = cars.getList();
					this.activity.showMessages();
				}
				else if ( this.loadType == 2 ) {
					if ( this.activity.items == null
							|| cars.getList() == null
							|| cars.getList().size() <= 0 ) {
						// an empty page keeps the footer, a missing list hides it
						if ( this.activity.items != null && cars.getList() != null ) {}
						else {
							// 8 is View.GONE, which hides the load-more spinner and text so no
							// more pages are asked for.
							this.activity.moreProgress.setVisibility( 8 );
							this.activity.moreText.setVisibility( 8 );
						}
					}
					else if ( this.activity.pageNumber == this.activity.requestedPage ) {
						this.activity.pageNumber++ ;
						this.activity.adapter.addItems( cars.getList() );

						// A page with fewer than 10 items is taken as the last one, so the footer
						// is hidden.
						if ( cars.getList().size() < 10 ) {
							this.activity.moreProgress.setVisibility( 8 );
							this.activity.moreText.setVisibility( 8 );
						}

					}

				}

			}
			else if ( cars.getCode() == 1 ) {
				Toast.makeText( this.activity , "数据加载失败！" , Toast.LENGTH_LONG ).show();
			}
			else if ( cars.getCode() == 2 ) {
				Toast.makeText( this.activity , "服务器没有新数据！" , Toast.LENGTH_LONG ).show();
			}

		}
		catch ( Exception e ) {
			e.printStackTrace();
			Toast.makeText( this.activity , "数据加载失败！" , Toast.LENGTH_LONG ).show();
		}
	}

	public void onFailure( int statusCode , Header[] headers , byte[] responseBody , Throwable error ) {
		Toast.makeText( this.activity , "数据加载失败！" , Toast.LENGTH_LONG ).show();

		// Only the failure path hides the initial loading views here.
		this.activity.loadingProgress.setVisibility( 8 );
		this.activity.loadingText.setVisibility( 8 );
	}
}
