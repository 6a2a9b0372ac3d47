/*
 * Shows a map centred on a place passed in the intent extras (lat, lng, title, addr), marks it and
 * zooms to level 15 on terrain tiles, then follows the device. Every two seconds a timer thread
 * posts a message to a main-thread handler, which reads the latest fix from GPSLocationHelper,
 * toasts its coordinates and moves the camera there. GPSLocationHelper is started in onCreate and
 * stopped with the timer in onDestroy. Network location updates are requested for this activity
 * only between onResume and onPause.
 */
package com.melrirel.impact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melrirel.utl.GPSLocationHelper;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi") public class GoogleMapActivity extends FragmentActivity  implements LocationListener{
	GoogleMap gMap;
	MapFragment mapFragment;

	private LatLng start;
	private LatLng end;
	private double lat ;
	private double lng ;
	

	/**
	 * Created once with the screen and cancelled when it is destroyed.
	 */
	private final Timer timer = new Timer();
	private TimerTask task;
	LocationManager locationManager;
	private Boolean flageto = true;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_google_map);
		Bundle bundle = this.getIntent().getExtras();
		// The place to show, with its name and address, as the caller sends it.
		lat = bundle.getDouble("lat");
		lng = bundle.getDouble("lng");
		
		// 設定模式為網路存取
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
					.build();
			StrictMode.setThreadPolicy(policy);
		}
		SupportMapFragment sMapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		gMap = sMapFragment.getMap();
		GPSLocationHelper.getIntance().startGPSService(this, 0);
		end = new LatLng(lat, lng);//终点位置
		// The camera is moved to the place first, so the zoom animation that follows keeps it in
		// the centre.
		gMap.moveCamera(CameraUpdateFactory.newLatLng(end));
		gMap.addMarker(new MarkerOptions().position(end).title(bundle.getString("title")).snippet(bundle.getString("addr")));
		gMap.animateCamera(CameraUpdateFactory.zoomTo(15));
		gMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
		// Turns on the map's own my-location layer, separate from the GPSLocationHelper fix the
		// timer reads.
		gMap.setMyLocationEnabled(true);
		locationManager =
	             (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

		
		// A Handler made without a Looper binds to the thread running onCreate, the main thread,
		// so the map and Toast calls below run there although the timer thread sends the messages.
		final Handler locationHandler = new Handler() {
			@Override public void handleMessage(Message msg) {
				// 获取GPSLocationHelper实例，并调用getGPSLocation获取定位
				
				
				if (GPSLocationHelper.getIntance().getGPSLocation() != null) {

					// 获取经纬度
					double latitude = GPSLocationHelper.getIntance().getGPSLocation().getLatitude();
					double longitude = GPSLocationHelper.getIntance().getGPSLocation()
							.getLongitude();

					Toast.makeText(
							getApplicationContext(),
							String.valueOf(latitude) + "::::" + String.valueOf(longitude),
							Toast.LENGTH_LONG).show();
					// Each tick with a fix moves the camera to the device, so after the first fix
					// the place's marker can leave the view.
					start = new LatLng(latitude, longitude);
					gMap.moveCamera(CameraUpdateFactory.newLatLng(start));
					
				} else {
					Log.e("aa", "not found");
				}
				super.handleMessage(msg);
			}

		};

		task = new TimerTask() {
			public void run() {
				// sendMessage 会触发上面 handler 中的 handleMessage
				Message message = new Message();
				message.what = 1;
				locationHandler.sendMessage(message);
			}
		};
		// 2000 毫秒后开始，每 2000 毫秒调用一次 task 的 run 方法
		timer.schedule(task, 2000, 2000);
	}

	@Override
	protected void onResume() {
		// Updates come at most every 1000 ms and only after 10 m of movement, and only while the
		// activity is resumed.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                1000, 10, this);

		super.onResume();
	}
	@Override
	protected void onPause() {
		locationManager.removeUpdates(this);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops all further ticks; a cancelled Timer can't be scheduled again, which is
		// why it is cancelled only here.
		timer.cancel();
		GPSLocationHelper.getIntance().stopGPSService();
		super.onDestroy();
	}
	@Override
	public void onLocationChanged(Location arg0) {
	}
	@Override
	public void onProviderDisabled(String arg0) {
		
	}
	@Override
	public void onProviderEnabled(String arg0) {
		
	}
	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		
	}
}
