/*
 * A footer that shows one of four states below a list, building each state's child view from a
 * ViewStub the first time that state is shown and afterwards only switching visibility. setState
 * ignores a repeat of the current state and returns the footer, so calls can be chained. State
 * reads and writes are synchronized on the footer itself. Tapping the error view switches to
 * LOADING before calling the retry listener, so the owner sees a busy footer. The end text color
 * and text are applied only when the end view is first inflated, so they must be set before the
 * first LAST.
 */
package com.daldatia.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import app.audio3.Utils;

public class LoadMoreFooter extends RelativeLayout
{
	public View						loadingView;
	public TextView					loadingText;
	public View						loadingProgress;
	public View						errorView;
	public View						endView;
	
	public int						endTextRes;
	public int						endTextColor;
	public int						loadingTextColor = Color.BLACK;
	
	public OnRetryListener			retryListener;
	public int						state;
	
	public LoadMoreFooter(Context context)
	{
		super(context, null, 0);
		
		inflate(context, R.layout.load_more_footer, this);
		// Setting a null listener still makes the view clickable, so taps are consumed by the
		// footer.
		setOnClickListener(null);
		// The field starts at 0, which is not a State value, so this first call passes the repeat
		// check.
		setState(State.GONE);
	}
	
	public LoadMoreFooter setState(int state)
	{
		synchronized (this)
		{
			if (this.state == state)
			{
				return this;
			}
			this.state = state;
			
			switch (state)
			{
				case State.GONE:
				{
					if (loadingView != null)
					{
						loadingView.setVisibility(View.GONE);
					}
					if (endView != null)
					{
						endView.setVisibility(View.GONE);
					}
					if (errorView != null)
					{
						errorView.setVisibility(View.GONE);
					}
					break;
				}
				case State.LOADING:
				{
					if (endView != null)
					{
						endView.setVisibility(View.GONE);
					}
					if (errorView != null)
					{
						errorView.setVisibility(View.GONE);
					}
					
					// A stub can be inflated only once, so later calls use the stored view.
					if (loadingView == null)
					{
						ViewStub loadingViewStub = findViewById(R.id.loading_view_stub);
						loadingView = loadingViewStub.inflate();
						loadingProgress = loadingView.findViewById(R.id.loading_progress);
						loadingText = loadingView.findViewById(R.id.loading_text);
					} else
					{
						loadingView.setVisibility(View.VISIBLE);
					}
					
					// Runs on every LOADING, so a new loadingTextColor shows at the next load.
					loadingProgress.setVisibility(View.VISIBLE);
					loadingText.setText(R.string.load_more_footer_loading);
					loadingText.setTextColor(loadingTextColor);
					
					break;
				}
				case State.LAST:
				{
					if (loadingView != null)
					{
						loadingView.setVisibility(View.GONE);
					}
					if (errorView != null)
					{
						errorView.setVisibility(View.GONE);
					}
					
					if (endView == null)
					{
						ViewStub footerViewStub = (ViewStub) findViewById(R.id.end_view_stub);
						endView = footerViewStub.inflate();
						TextView footerText = endView.findViewById(R.id.loading_text);
						if (Utils.isNotNull(footerText))
						{
							// Zero means keep the layout's own color or text.
							if (endTextColor != 0)
							{
								footerText.setTextColor(endTextColor);
							}
							if (endTextRes != 0)
							{
								footerText.setText(endTextRes);
							}
						}
					} else
					{
						endView.setVisibility(View.VISIBLE);
					}
					
					break;
				}
				case State.ERROR:
				{
					if (loadingView != null)
					{
						loadingView.setVisibility(View.GONE);
					}
					if (endView != null)
					{
						endView.setVisibility(View.GONE);
					}
					if (errorView == null)
					{
						ViewStub errorViewStub = (ViewStub) findViewById(R.id.error_view_stub);
						errorView = errorViewStub.inflate();
						TextView errorText = errorView.findViewById(R.id.loading_text);
						if (Utils.isNotNull(errorText))
						{
							// Read only when the error view is inflated, so later color changes do
							// not reach it.
							errorText.setTextColor(loadingTextColor);
						}
						
						errorView.setOnClickListener(new View.OnClickListener()
						{
							
							@Override
							public void onClick(View v)
							{
								// Without a retry listener a tap changes nothing.
								if (null != retryListener)
								{
									setState(State.LOADING);
									retryListener.onRetry(LoadMoreFooter.this);
								}
							}
						});
					} else
					{
						errorView.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		}
		
		return this;
	}
	
	public int getState()
	{
		synchronized (this)
		{
			return state;
		}
	}
	
	public void setEndTextColor(int endTextColor)
	{
		this.endTextColor = endTextColor;
	}
	
	public void setEndTextRes(int endTextRes)
	{
		this.endTextRes = endTextRes;
	}
	
	public void setLoadingTextColor(int loadingTextColor)
	{
		this.loadingTextColor = loadingTextColor;
	}
	
	public void setOnRetryListener(OnRetryListener retryListener)
	{
		this.retryListener = retryListener;
	}
	
	public interface OnRetryListener
	{
		void onRetry(LoadMoreFooter footer);
	}
	
	/**
	 * Distinct ints with no ordering meaning.
	 */
	public interface State
	{
		int	GONE	= 1;
		int	LOADING	= 3;
		int LAST	= 2;
		int	ERROR	= 4;
	}
}
