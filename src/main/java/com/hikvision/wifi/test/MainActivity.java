/*
 * Test screen that collects an SSID, key, send interval and lead-packet count and hands them to
 * OneStepWifiConfigurationManager on a background thread. It then reports the result as text. Text
 * from the config call and from device found/lost callbacks is written into the shared field
 * content, then posted as a what==1 message that mHandler appends to contentTextView. The manager
 * is built in onCreate from the address returned by BaseUtil.getMaskIpAddress and has this
 * activity as its listener. Cancel stops both sending and discovery, and onDestroy stops
 * discovery.
 */
package com.hikvision.wifi.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.hikvision.wifi.configuration.DeviceInfo;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;
import com.lorbeZo.iVMS.R;

public class MainActivity extends Activity implements DeviceDiscoveryListener 
{
	public static final String TAG = "MainActivity";
	
	public static final String DEFAULT_KEY = "1234567890";

	public Button bn;
	public Button cancelBn;
	public Button refreshBn;
	public Toast mToast = null;
	public OneStepWifiConfigurationManager oneStepWifiConfigurationManager;
	public String maskIpAddress;
	public int maskPort = 15000;
	
	public EditText ssidEdit = null;
	public EditText keyEdit = null;
	public TextView contentTextView = null;
	/**
	 * Text waiting to be appended: writers set it just before sending a what==1 message, and the
	 * handler appends whatever value it holds when it runs.
	 */
	public String content = null;
	
	public EditText waitTime;
	public EditText frontCount;
	
    public Handler mHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
        	// Only what==1 is handled, and it adds content after a blank line: existing "A"
        	// becomes "A\n\n" followed by content.
        	if(msg.what == 1)
        	{
        		String text = contentTextView.getText().toString();
        		text = text + "\n\n" +content;        		
        		contentTextView.setText(text);
        	}

            super.handleMessage(msg);
        };
    };

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 

		bn = (Button) findViewById(R.id.bn);
		bn.setOnClickListener(new MyClickListener());

		cancelBn = (Button) findViewById(R.id.bn_cancel);
		cancelBn.setOnClickListener(new CancelClickListener());
		// Cancel starts unclickable and is made clickable only once a send is started in
		// MyClickListener.
		cancelBn.setClickable(false);
		
		refreshBn = (Button) findViewById(R.id.bn_refresh);
		refreshBn.setOnClickListener(new RefreshClickListener());

		ssidEdit = (EditText) findViewById(R.id.ssid);
		keyEdit = (EditText) findViewById(R.id.key);
		waitTime = (EditText) findViewById(R.id.wait_time);

        // 获取ssid
        String ssid = BaseUtil.getWifiSSID(getApplicationContext());
        ssidEdit.setText(ssid);
        
        keyEdit.setText(DEFAULT_KEY);
        // These defaults match the fallbacks used in the worker thread when parsing fails (100 ms
        // interval, 10 lead packets).
        waitTime.setText("100");
        
        frontCount = (EditText) findViewById(R.id.front_count);
        frontCount.setText("10");
        
        contentTextView = (TextView) findViewById(R.id.content);
        
        //获取广播地址
        maskIpAddress = BaseUtil.getMaskIpAddress(getApplicationContext());

        //一键配置
        oneStepWifiConfigurationManager = new OneStepWifiConfigurationManager(this,maskIpAddress);        
        // Routes onDeviceFound and onDeviceLost below into the content text.
        oneStepWifiConfigurationManager.setDeviceDiscoveryListener(this);
        
        // The posted runnable is empty, so this only queues a no-op on mHandler one second later.
        mHandler.postDelayed(new Runnable()
         {
             @Override
             public void run()
             {

             }
         }, 1000);
	}
	
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();

		// Stops discovery only if the manager was created in onCreate.
		if (null != oneStepWifiConfigurationManager) 
		{
			oneStepWifiConfigurationManager.stopBonjour();
		}
		
	}



	// 设置
	private void setUp() {
		// Starts discovery and enables the send button only when the manager exists.
		if (null != oneStepWifiConfigurationManager) {
			oneStepWifiConfigurationManager.startBonjour();
			bn.setEnabled(true);
		}
	}

	class MyClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Clears earlier output so each attempt shows only its own results.
			contentTextView.setText("");
			
			final String ssid = ssidEdit.getText().toString();
			final String key = keyEdit.getText().toString();
			final String waitTimeStr = waitTime.getText().toString();
			final String frontCountStr = frontCount.getText().toString();

			// An empty SSID stops here with a toast, but an empty key is allowed through.
			if(ssid == null || ssid.length() == 0)
			{
				showToast("SSID 不能为空");
				return;
			}
			
			// Swaps which button responds; bn becomes clickable again only through cancel, not
			// when the thread finishes.
			bn.setClickable(false);
			cancelBn.setClickable(true);

			// 后台自动发送数据
			Log.d(TAG,ssid+", "+ key +" " + maskIpAddress);
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg;
					// Kept if parsing fails. If the interval text is "abc", both stay at 100 and
					// 10 because the count is never parsed. If only the count fails, the parsed
					// interval is kept.
					int waitTime = 100;
					int frontCount = 10;
					
					try
					{
						waitTime = Integer.parseInt(waitTimeStr);
						frontCount = Integer.parseInt(frontCountStr);
					}
					catch(NumberFormatException e){
						e.printStackTrace();
					}
					
					// 2: 开始发送, 3: 参数异常, 1: 正在发送
					int code = oneStepWifiConfigurationManager.startConfig(ssid, key, frontCount, waitTime);
					// Any code other than 2, 3 or 1 posts no text, but discovery is still started
					// below.
					if(code == 2)
					{
						msg = new Message();
						msg.what = 1;
						
						content = "开始向网关地址: "+maskIpAddress+" 发送数据\n" +
								"ssid: " + ssid + "\n" +
								"key:" + key + "\n" +
								"间隔:"+waitTime+"ms\n" +
								"前导包：" + frontCount + "个";		
						
						mHandler.sendMessage(msg);
					}
					else if(code == 3)
					{
						msg = new Message();
						msg.what = 1;
						
						content = "调用发送接口: 参数异常";							
						mHandler.sendMessage(msg);					
					}
					else if(code == 1)
					{
						msg = new Message();
						msg.what = 1;
						
						content = "正在发送，请稍候...";							
						mHandler.sendMessage(msg);						
					}


					// Discovery starts once startConfig returns, whichever code it gave.
					oneStepWifiConfigurationManager.startBonjour();
				}
			}).start();
		}
	}

	class CancelClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Stops sending and then discovery, and restores the button states set when the send
			// started.
			oneStepWifiConfigurationManager.stopConfig();
			oneStepWifiConfigurationManager.stopBonjour();
			bn.setClickable(true);
			cancelBn.setClickable(false);
		}
	}

	class RefreshClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			String ssid = BaseUtil.getWifiSSID(getApplicationContext());
			ssidEdit.setText(ssid);
			// The SSID is written to the field even when empty, and a toast then asks the user to
			// join a Wi-Fi network.
			if(ssid == null || ssid.length() <= 0)
			{
				showToast("SSID 获取为空，请连接无线WIFI");
			}			
		}
	}

	@Override
	public void onDeviceFound(DeviceInfo value) 
	{
		// The view is not touched here; the text reaches contentTextView through mHandler, on the
		// handler's thread.
		Message msg = new Message();
		msg.what = 1;
		content = "find device:\n"+value.toString();		
		
		mHandler.sendMessage(msg);
	}

	@Override
	public void onDeviceLost(DeviceInfo value) 
	{
		Message msg = new Message();
		msg.what = 1;
		content = "lost device:\n"+value.toString();		
		
		mHandler.sendMessage(msg);
	}

	public void showToast(String info) 
    {
        // Skips the toast while the activity is finishing or when the text is null or empty.
        if (isFinishing())
        {
            return;
        }
     
        if (info == null || info.equals(""))
        {
            return;
        }
        
        // One Toast is reused, so repeated calls replace its text rather than queuing new toasts;
        // the centre gravity is set only when it is first made.
        if(mToast == null)       
        {
        	mToast = Toast.makeText(this, info, Toast.LENGTH_LONG);
        	mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        else
        {
        	mToast.setText(info);
        }
        
        mToast.show();
    }

}
