package com.galteren.android.core.service.sync;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

/**
 * Manages the client messengers and sends messages to them.
 */
class ClientMessengerHandler {

	private ArrayList<Messenger> clients = new ArrayList<Messenger>();
	/**
	 * Failed messengers are collected here and removed after the loop, because removing during the
	 * for-each would throw ConcurrentModificationException.
	 */
	private ArrayList<Messenger> forRemoval = new ArrayList<Messenger>();

	public synchronized void addClient(Messenger messenger) {
		clients.add(messenger);
	}

	public synchronized void removeClient(Messenger messenger) {
		clients.remove(messenger);
	}
	
	public synchronized void send(int what) {
		for (Messenger messenger : clients) {
			try {
				// Only the what code is sent, with no arguments.
				messenger.send(Message.obtain(null, what));
			} catch (RemoteException e) {
				e.printStackTrace();
				Crashlytics.logException(e);
				forRemoval.add(messenger);
			} catch (Exception e) {
				e.printStackTrace();
				Crashlytics.logException(e);
				// Any failure, not only RemoteException, drops the client.
				forRemoval.add(messenger);
			}
		}

		// Client no longer alive. Remove from list
		clients.removeAll(forRemoval);
		forRemoval.clear();

	}
	
	public synchronized void send(int what, int arg1) {
		for (Messenger messenger : clients) {
			try {
				Log.i(SyncServiceIncomingHandler.class.getSimpleName(), "Sending message to messenger : " + messenger.hashCode());
				messenger.send(Message.obtain(null, what, arg1, 0));
			} catch (RemoteException e) {
				e.printStackTrace();
				// Here only a RemoteException drops the client; any other exception propagates and
				// leaves forRemoval uncleared.
				forRemoval.add(messenger);
			}
		}

		// Client no longer alive. Remove from list
		clients.removeAll(forRemoval);
		forRemoval.clear();
	}

}
