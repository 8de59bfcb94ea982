package com.solbelor.citylegends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.solbelor.citylegends2.R;
import com.solbelor.promotion.GameAdManager;

/**
 * The title page the launcher opens: the title fades in, and a tap on it or on the start text
 * goes on to the loading screen. The buttons below lead to the game's Facebook page, its Twitter
 * profile and a promoted game.
 */
public class FirstPage extends Activity implements View.OnClickListener
{
	ImageView firstPageImageView;
	Animation fadeAnimation;
	GameAdManager adManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_page);
		adManager = new GameAdManager();
		fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeAnimation.setDuration(1500);
		firstPageImageView = (ImageView) findViewById(R.id.first_page_title);
		firstPageImageView.setOnClickListener(this);
		findViewById(R.id.first_page_start).setOnClickListener(this);
		findViewById(R.id.first_page_facebook).setOnClickListener(new FacebookClickListener(this));
		findViewById(R.id.first_page_twitter).setOnClickListener(new TwitterClickListener(this));
		findViewById(R.id.first_page_game_ad).setOnClickListener(new GameAdClickListener(this));
		// The fade starts once the title is laid out.
		firstPageImageView.post(new FirstPageAnimStarter(this));
	}

	/**
	 * The title or the start text: on to the loading screen, which takes this page's place.
	 */
	@Override
	public void onClick(View view)
	{
		startActivity(new Intent(this, LoadingActivity.class));
		finish();
	}
}
