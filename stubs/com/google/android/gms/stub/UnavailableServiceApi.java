// Part of the stand-ins for play-services auth and location 8.4.0 (not served by Maven Central):
// an Api whose client reports that the service is missing on this device, so GoogleApiClient
// from the served play-services-base calls the app's connection-failed listener.
package com.google.android.gms.stub;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class UnavailableServiceApi {

    public static <O extends Api.ApiOptions> Api<O> create(final String name) {
        Api.zza<Client, O> builder = new Api.zza<Client, O>() {
            @Override
            public Client zza(Context context, Looper looper, zzf settings, O options,
                              GoogleApiClient.ConnectionCallbacks callbacks,
                              GoogleApiClient.OnConnectionFailedListener listener) {
                return new Client(name);
            }
        };
        return new Api<O>(name, builder, new Api.zzc<Client>());
    }

    static final class Client implements Api.zzb {
        private final String name;

        Client(String name) {
            this.name = name;
        }

        // connect: the service is not on this device
        public void zza(GoogleApiClient.zza callback) {
            callback.zza(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }

        public void disconnect() {
        }

        public boolean isConnected() {
            return false;
        }

        public void zza(zzp accountAccessor, Set<Scope> scopes) {
        }

        public boolean zzmE() {
            return false;
        }

        public boolean zznb() {
            return false;
        }

        public Intent zznc() {
            return null;
        }

        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.println(prefix + name + ": service missing");
        }

        public IBinder zzoT() {
            return null;
        }
    }
}
