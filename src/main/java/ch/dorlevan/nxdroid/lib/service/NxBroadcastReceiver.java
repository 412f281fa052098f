/*
 * Reacts to system broadcasts by starting NxDroidService or by forwarding events to the running
 * core. Boot, user-present and action-less broadcasts start the service, shutdown broadcasts call
 * the shutdown handler, and low battery goes to the strategy controller. Any other action is
 * ignored.
 */
package ch.dorlevan.nxdroid.lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.NxDroidServices;
import ch.dorlevan.nxdroid.core.util.NxLogger;

public class NxBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		NxLogger.log(context,"Broadcast receiver + (" + (action != null ? action : " nothing ") + ")");
			
		if ( action == null ){
			startNxService( context, false );
			
		}else if( action.equals(Intent.ACTION_BOOT_COMPLETED ) || action.equals( Intent.ACTION_USER_PRESENT ) ){
			
			if(action.equals(Intent.ACTION_USER_PRESENT)){	
				// The static flag is set before the service is started.
				NxCore.userPresent = true;
				startNxService( context, false );
				
			}else if (action.equals(Intent.ACTION_BOOT_COMPLETED)){
				// Only boot passes true, which marks a power-on start through the intent extra.
				startNxService( context, true );
			}

		}else if( action.equals(Intent.ACTION_SHUTDOWN) || action.equals("android.intent.action.QUICKBOOT_POWEROFF") ){
			try{  
				// If getInstance returns null, the resulting NullPointerException is swallowed by
				// the empty catch, as is any error thrown by the handler.
				NxDroidServices services = NxCore.getInstance().services;
				if( services != null ){
					services.shutdownHandler.onShutdown();
				}
			}catch(Exception e){}
			
		}else if( action.equals(Intent.ACTION_BATTERY_LOW)){
			try{  
				NxCore localNxCore = NxCore.getInstance();  
				// Failures here are dropped the same way, with no logging.
				localNxCore.controllers.strategyController.onBatteryLow(context);
			}catch(Exception e){}	
		}

	}
	
	private static void startNxService( Context context, boolean isPowedOn ) {
			
		try{
				
			Intent i =  new Intent();			
            i.setClassName( context, NxDroidService.class.getName() );
             
            if( isPowedOn ){
               // The extra is written only when true, so a missing "poweron" extra means a normal
               // start.
               i.putExtra("poweron", isPowedOn);
            }
            // Any failure to start the service is logged.
            context.startService( i );
            
		}catch( Exception e ){
			NxLogger.log(context, "Service start failed: " + e);
		}
	}

}
