package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.Toast;

import com.vellavel.datecar.entity.ReleaseCars;

import org.apache.http.Header;

/**
 * Handles one page of liked items. loadType 0 replaces the list and rebuilds the views, and
 * loadType 2 appends a page to the adapter; any other loadType ignores a code-0 result. Codes 1
 * and 2 show toasts, and exceptions and failed requests also hide the loading views.
 */
class LoveResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyLovectivity		activity;
	private final int	loadType;

	LoveResponseHandler( MyLovectivity mylovectivity , int loadType ) {
		this.activity = mylovectivity;
		this.loadType = loadType;
	}

	public void onSuccess( int statusCode , Header[] headers , byte[] responseBody ) {
		try {
			// The third argument, 2, is passed to the parser unchanged.
			ReleaseCars cars = this.activity.carManager.parseMessageCars( this.activity , new String( responseBody ) , 2 );
			if ( cars.getCode() == 0 ) {
				if ( this.loadType == 0 ) {
					this.activity.releases = cars.getList();
					this.activity.initViews();
				}
				else if ( this.loadType == 2 ) {
					if ( this.activity.releases == null
							|| cars.getList() == null
							|| cars.getList().size() <= 0 ) {
						// 8 is View.GONE. A missing list and an empty page both hide the footer,
						// so loading more stops.
						this.activity.footerProgress.setVisibility( 8 );
						this.activity.moreButton.setVisibility( 8 );
					}
					else if ( this.activity.pageNumber == this.activity.requestPage ) {
						this.activity.pageNumber++ ;
						this.activity.adapter.addItems( cars.getList() );

						// A page under 10 items is taken as the last one, so the load-more
						// controls are hidden.
						if ( cars.getList().size() < 10 ) {
							this.activity.footerProgress.setVisibility( 8 );
							this.activity.moreButton.setVisibility( 8 );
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
			// After a parse error the loading views are hidden so no spinner is left running.
			this.activity.loadingBar.setVisibility( View.GONE );
			this.activity.loadingText.setVisibility( View.GONE );
		}
	}

	public void onFailure( int statusCode , Header[] headers , byte[] responseBody ,
			Throwable error ) {
		Toast.makeText( this.activity , "数据加载失败！" , Toast.LENGTH_LONG ).show();
		this.activity.loadingBar.setVisibility( View.GONE );
		this.activity.loadingText.setVisibility( View.GONE );
	}
}
