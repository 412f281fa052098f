package br.com.mitario.host;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Base64;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.GmsClientSupervisor;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of Google Play services under Robolectric, which has no Play services app
 * ({@code com.google.android.gms}): it installs that package and the Play Store, signed with the
 * host's certificate ({@link ShadowGoogleSignatureVerifier} accepts it), and answers the services
 * the app binds to, as the Play services app does on a device:
 * <ul>
 * <li>fused location: last location and location updates from a position that the test sets with
 * {@link #setLocation}, repeated at each request's interval;</li>
 * <li>SafetyNet: the attestation needs Google's servers, so it fails with NETWORK_ERROR;</li>
 * <li>Credentials (Smart Lock): saved credentials kept in memory;</li>
 * <li>the FCM / Instance ID registration: a token for each app instance, sender and scope.</li>
 * </ul>
 * Call {@link #install} once per app start, before the app uses Play services: from the
 * Application's onCreate before its own work (e.g. a test application that extends the app's,
 * named in {@code @Config(application = ...)}), or from a test's set-up where the app's onCreate
 * does not use them. Location fixes need the app's location permission granted by the test.
 */
public final class PlayServicesHost {

    public static final String GMS_PACKAGE = "com.google.android.gms";
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";
    /** The newest Play services version that the app's client libraries ask for (Credentials). */
    private static final int PLAY_SERVICES_VERSION = 12800000;

    /** The certificate of the host's Play services and Play Store packages. */
    private static final Signature HOST_CERTIFICATE = new Signature("robolectric-play-services-host".getBytes());

    private static final String LOCATION_ACTION = "com.google.android.location.internal.GoogleLocationManagerService.START";
    private static final String LOCATION_SERVICE = "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    private static final String LOCATION_LISTENER = "com.google.android.gms.location.ILocationListener";
    private static final String LOCATION_RESULT_CALLBACK = "com.google.android.gms.location.internal.IFusedLocationProviderCallback";
    private static final String SAFETY_NET_ACTION = "com.google.android.gms.safetynet.service.START";
    private static final String SAFETY_NET_SERVICE = "com.google.android.gms.safetynet.internal.ISafetyNetService";
    private static final String SAFETY_NET_CALLBACKS = "com.google.android.gms.safetynet.internal.ISafetyNetCallbacks";
    private static final String CREDENTIALS_ACTION = "com.google.android.gms.auth.api.credentials.service.START";
    private static final String CREDENTIALS_SERVICE = "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    private static final String CREDENTIALS_CALLBACKS = "com.google.android.gms.auth.api.credentials.internal.ICredentialsCallbacks";
    private static final String IID_REGISTER_ACTION = "com.google.android.c2dm.intent.REGISTER";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<IBinder, Runnable> locationListeners = new HashMap<>();
    private final List<Credential> savedCredentials = new ArrayList<>();
    private final Map<String, String> fcmTokens = new HashMap<>();
    private Location location;
    private boolean autoSignIn = true;

    private PlayServicesHost() {
    }

    /**
     * Installs the Play services and Play Store packages, binds their services and creates the
     * libraries' init providers, for this app start. Play services' client singletons that still
     * hold an earlier app start's context are dropped, so they bind through this one.
     */
    public static PlayServicesHost install(Context context) {
        Application application = (Application) context.getApplicationContext();
        dropSingleton(GmsClientSupervisor.class);
        Object apiManager = dropSingleton(GoogleApiManager.class);
        if (apiManager != null) {
            quitLooper(apiManager);
        }

        installPackage(application, PLAY_STORE_PACKAGE, 0);
        installPackage(application, GMS_PACKAGE, PLAY_SERVICES_VERSION);

        PlayServicesHost host = new PlayServicesHost();
        host.bind(application, LOCATION_ACTION, LOCATION_SERVICE, host::answerLocation);
        host.bind(application, SAFETY_NET_ACTION, SAFETY_NET_SERVICE, host::answerSafetyNet);
        host.bind(application, CREDENTIALS_ACTION, CREDENTIALS_SERVICE, host::answerCredentials);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(IID_REGISTER_ACTION).setPackage(GMS_PACKAGE),
                new ComponentName(GMS_PACKAGE, IID_REGISTER_ACTION),
                new Messenger(new Handler(Looper.getMainLooper(), host::answerRegistration)).getBinder());
        startLibraryProviders(application);
        return host;
    }

    /** Sets the device's position: it becomes the last location and goes to every listener now. */
    public void setLocation(double latitude, double longitude) {
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5f);
        List<Runnable> listeners;
        synchronized (this) {
            location = fix;
            listeners = new ArrayList<>(locationListeners.values());
        }
        for (Runnable listener : listeners) {
            mainHandler.removeCallbacks(listener);
            listener.run();
        }
    }

    static boolean isSignedByHost(PackageInfo packageInfo) {
        return packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length == 1
                && HOST_CERTIFICATE.equals(packageInfo.signatures[0]);
    }

    /**
     * Creates the content providers that the manifest declares for libraries (Firebase's and Picasso's
     * init providers), highest init order first, as the platform does when the app's process
     * starts: Robolectric creates a provider only when something resolves its authority. A default
     * FirebaseApp left from an earlier app start is dropped first.
     */
    private static void startLibraryProviders(Application application) {
        for (FirebaseApp app : FirebaseApp.getApps(application)) {
            if (app.getApplicationContext() != application) {
                FirebaseApp.clearInstancesForTest();
                break;
            }
        }
        PackageInfo app;
        try {
            app = application.getPackageManager().getPackageInfo(application.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // an install-time permission, granted when the app is installed
        if (app.requestedPermissions != null && Arrays.asList(app.requestedPermissions).contains(Manifest.permission.INTERNET)) {
            shadowOf(application).grantPermissions(Manifest.permission.INTERNET);
        }
        if (app.providers == null) {
            return;
        }
        List<ProviderInfo> sorted = new ArrayList<>(Arrays.asList(app.providers));
        sorted.sort((a, b) -> Integer.compare(b.initOrder, a.initOrder));
        for (ProviderInfo provider : sorted) {
            if (provider.name.startsWith(application.getPackageName() + ".")) {
                continue;
            }
            try {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void installPackage(Application application, String packageName, int versionCode) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionCode = versionCode;
        packageInfo.versionName = String.valueOf(versionCode);
        packageInfo.signatures = new Signature[] {HOST_CERTIFICATE};
        // Instance ID sends token requests only to a Play services that holds the C2DM send permission
        packageInfo.requestedPermissions = new String[] {"com.google.android.c2dm.permission.SEND"};
        packageInfo.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.enabled = true;
        shadowOf(application.getPackageManager()).installPackage(packageInfo);
    }

    /** Clears a class's static instance of itself and returns what it held. */
    private static Object dropSingleton(Class<?> type) {
        Object instance = null;
        try {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    instance = field.get(null);
                    field.set(null, null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return instance;
    }

    /** Ends the thread of a dropped object's own handler. */
    private static void quitLooper(Object owner) {
        try {
            for (Field field : owner.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && Handler.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    Looper looper = ((Handler) field.get(owner)).getLooper();
                    if (looper != Looper.getMainLooper()) {
                        looper.quitSafely();
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Binds the start action of a Play services API to a broker that hands out its service. */
    private void bind(Application application, String action, String descriptor, Calls calls) {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code > LAST_CALL_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(descriptor);
                if (reply != null) {
                    reply.writeNoException();
                }
                return calls.answer(code, data, reply);
            }
        };
        // no local interface: the client calls the service through its proxy, as across processes
        service.attachInterface(null, descriptor);
        IGmsServiceBroker.Stub broker = new IGmsServiceBroker.Stub() {
            @Override
            public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
                callbacks.onPostInitComplete(CommonStatusCodes.SUCCESS, service, null);
            }
        };
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage(GMS_PACKAGE), new ComponentName(GMS_PACKAGE, action), broker);
    }

    /** A Play services service's answers to its client's calls, by transaction code. */
    private interface Calls {
        boolean answer(int code, Parcel data, Parcel reply);
    }

    // Fused location provider: 21 getLastLocation(packageName), 59 updateLocationRequest(data).
    private boolean answerLocation(int code, Parcel data, Parcel reply) {
        if (code == 21) {
            data.readString();
            writeParcelable(reply, currentFix());
            return true;
        }
        if (code != 59 || data.readInt() == 0) {
            return false;
        }
        // LocationRequestUpdateData: 1 operation (1 request, 2 remove), 2 the request, 3 the listener,
        // 6 the callback that takes the call's result
        int operation = 1;
        long interval = 0;
        IBinder listener = null;
        IBinder resultCallback = null;
        int end = SafeParcelReader.validateObjectHeader(data);
        while (data.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(data);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    operation = SafeParcelReader.readInt(data, header);
                    break;
                case 2:
                    interval = readField(data, header, 1, LocationRequest.CREATOR).getInterval();
                    break;
                case 3:
                    listener = SafeParcelReader.readIBinder(data, header);
                    break;
                case 6:
                    resultCallback = SafeParcelReader.readIBinder(data, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(data, header);
            }
        }
        SafeParcelReader.ensureAtEnd(data, end);

        if (listener != null) {
            Runnable removed;
            synchronized (this) {
                removed = locationListeners.remove(listener);
            }
            if (removed != null) {
                mainHandler.removeCallbacks(removed);
            }
            if (operation == 1) {
                requestUpdates(listener, interval);
            }
        }
        if (resultCallback != null) {
            call(resultCallback, LOCATION_RESULT_CALLBACK, 1, parcel -> {
                parcel.writeInt(1);
                int header = SafeParcelWriter.beginObjectHeader(parcel);
                SafeParcelWriter.writeParcelable(parcel, 1, Status.RESULT_SUCCESS, 0, false);
                SafeParcelWriter.finishObjectHeader(parcel, header);
            });
        }
        return true;
    }

    private void requestUpdates(IBinder listener, long interval) {
        Runnable update = new Runnable() {
            @Override
            public void run() {
                Location fix = currentFix();
                if (fix != null) {
                    call(listener, LOCATION_LISTENER, 1, parcel -> writeParcelable(parcel, fix));
                }
                // a fix a second at most, as a device's location hardware gives them
                mainHandler.postDelayed(this, Math.max(interval, 1000));
            }
        };
        synchronized (this) {
            locationListeners.put(listener, update);
        }
        mainHandler.post(update);
    }

    /** The set position as a fix taken now. */
    private synchronized Location currentFix() {
        if (location == null) {
            return null;
        }
        Location fix = new Location(location);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    // SafetyNet: 7 attestWithApiKey(callbacks, nonce, apiKey) answered by callbacks 1 (status, data).
    private boolean answerSafetyNet(int code, Parcel data, Parcel reply) {
        if (code != 7) {
            return false;
        }
        IBinder callbacks = data.readStrongBinder();
        Status status = new Status(CommonStatusCodes.NETWORK_ERROR,
                "SafetyNet attestation needs Google's servers, which this host does not reach");
        call(callbacks, SAFETY_NET_CALLBACKS, 1, parcel -> {
            writeParcelable(parcel, status);
            writeParcelable(parcel, null);
        });
        return true;
    }

    // Credentials: 1 request, 2 save, 3 delete, 4 disableAutoSignIn; callbacks 1 (status,
    // credential) for a request, 2 (status) for the others.
    private boolean answerCredentials(int code, Parcel data, Parcel reply) {
        if (code < 1 || code > 4) {
            return false;
        }
        IBinder callbacks = data.readStrongBinder();
        if (code == 1) {
            CredentialRequest request = data.readInt() != 0 ? CredentialRequest.CREATOR.createFromParcel(data) : null;
            Credential found = request == null ? null : findCredential(request);
            Status status = found != null ? new Status(CommonStatusCodes.SUCCESS) : new Status(CommonStatusCodes.SIGN_IN_REQUIRED);
            call(callbacks, CREDENTIALS_CALLBACKS, 1, parcel -> {
                writeParcelable(parcel, status);
                writeParcelable(parcel, found);
            });
            return true;
        }
        // a save or delete request holds the credential in field 1
        Credential credential = code != 4 && data.readInt() != 0 ? readField(data, 1, Credential.CREATOR) : null;
        synchronized (this) {
            if (credential != null) {
                savedCredentials.removeIf(saved -> saved.getId().equals(credential.getId())
                        && String.valueOf(saved.getAccountType()).equals(String.valueOf(credential.getAccountType())));
                if (code == 2) {
                    savedCredentials.add(credential);
                }
            }
            if (code == 4) {
                autoSignIn = false;
            }
        }
        call(callbacks, CREDENTIALS_CALLBACKS, 2, parcel -> writeParcelable(parcel, new Status(CommonStatusCodes.SUCCESS)));
        return true;
    }

    /** Without a prompt, a request gets a credential only when exactly one saved credential fits it. */
    private synchronized Credential findCredential(CredentialRequest request) {
        if (!autoSignIn) {
            return null;
        }
        Credential found = null;
        for (Credential saved : savedCredentials) {
            boolean fits = saved.getAccountType() == null ? request.isPasswordLoginSupported()
                    : request.getAccountTypesSet().contains(saved.getAccountType());
            if (fits && found != null) {
                return null;
            }
            if (fits) {
                found = saved;
            }
        }
        return found;
    }

    /** Field {@code id} of the safe-parcelable that starts at the parcel's position. */
    private static <T extends Parcelable> T readField(Parcel parcel, int id, Parcelable.Creator<T> creator) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        T value = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == id) {
                value = SafeParcelReader.createParcelable(parcel, header, creator);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return value;
    }

    /** Field {@code id} of the safe-parcelable held in field {@code header}. */
    private static <T extends Parcelable> T readField(Parcel data, int header, int id, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(data, header, new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel parcel) {
                return readField(parcel, id, creator);
            }

            @Override
            public T[] newArray(int size) {
                return creator.newArray(size);
            }
        });
    }

    /**
     * Instance ID's token requests (message 1, data: appid, sender, scope, "delete" to delete),
     * answered with a token that stays the same for the same app instance, sender and scope.
     */
    private boolean answerRegistration(Message message) {
        Bundle request = message.getData().getBundle("data");
        if (message.what != 1 || request == null || message.replyTo == null) {
            return false;
        }
        String key = request.getString("appid") + "|" + request.getString("sender") + "|" + request.getString("scope");
        Bundle result = new Bundle();
        synchronized (this) {
            if (request.containsKey("delete")) {
                result.putString("unregistered", String.valueOf(fcmTokens.remove(key)));
            } else {
                String token = fcmTokens.get(key);
                if (token == null) {
                    byte[] random = new byte[96];
                    new SecureRandom().nextBytes(random);
                    token = request.getString("appid") + ":APA91b"
                            + Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                    fcmTokens.put(key, token);
                }
                result.putString("registration_id", token);
            }
        }
        Message answer = Message.obtain();
        answer.arg1 = message.arg1;
        Bundle reply = new Bundle();
        reply.putBundle("data", result);
        answer.setData(reply);
        try {
            message.replyTo.send(answer);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /** Calls a client's callback binder. */
    private static void call(IBinder binder, String descriptor, int code, Consumer<Parcel> arguments) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            arguments.accept(data);
            binder.transact(code, data, reply, 0);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
