// Stand-in for com.google.android.gms.maps.SupportMapFragment: the one served in play-services-maps
// 17 extends androidx's Fragment, which this app (support library) can't host. This one extends the
// support library's Fragment and shows a plain view instead of a rendered map. getMapAsync hands
// over a real GoogleMap of the served jar over a proxy delegate that keeps the map's state (camera,
// map type, markers, circles, polylines ...) and draws nothing; the "map loaded" callback fires at
// once. It also installs the factories behind CameraUpdateFactory and BitmapDescriptorFactory,
// which the jar's MapsInitializer would take from Play services (the jar's zza(...) setters).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportMapFragment extends Fragment {

    private static final String MAP_OPTIONS = "MapOptions";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, SupportMapFragment::cameraUpdate));
        // com.google.android.gms.internal.maps.zze is the jar's bitmap descriptor factory delegate.
        BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zze.class, new State(null)));
    }

    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private GoogleMap map;
    private boolean viewCreated;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(MAP_OPTIONS, options);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xFFE5E3DF);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        deliverMap();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    /** Hands the map to callback on the main thread once this fragment's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        pendingCallbacks.add(callback);
        if (viewCreated) deliverMap();
    }

    private void deliverMap() {
        if (pendingCallbacks.isEmpty()) return;
        final List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        final GoogleMap googleMap = getMap();
        MAIN.post(() -> {
            for (OnMapReadyCallback callback : callbacks) callback.onMapReady(googleMap);
        });
    }

    private GoogleMap getMap() {
        if (map == null) {
            GoogleMapOptions options = getArguments() == null ? null : getArguments().getParcelable(MAP_OPTIONS);
            State state = new State(null);
            state.values.put("CameraPosition", options != null && options.getCamera() != null
                    ? options.getCamera() : new CameraPosition(new LatLng(0, 0), 0, 0, 0));
            map = new GoogleMap(proxy(IGoogleMapDelegate.class, state));
        }
        return map;
    }

    /** A camera update: the camera it makes of the current one. */
    private interface CameraChange {
        CameraPosition apply(CameraPosition current);
    }

    /** The camera factory delegate: each update is a CameraChange wrapped for the map delegate. */
    private static Object cameraUpdate(Object proxy, Method method, Object[] args) {
        if (method.getReturnType() != IObjectWrapper.class) return State.defaultValue(method.getReturnType());
        CameraChange change;
        switch (method.getName()) {
            case "newCameraPosition":
                change = current -> (CameraPosition) args[0];
                break;
            case "newLatLng":
                change = current -> new CameraPosition((LatLng) args[0], current.zoom, current.tilt, current.bearing);
                break;
            case "newLatLngZoom":
                change = current -> new CameraPosition((LatLng) args[0], (Float) args[1], current.tilt, current.bearing);
                break;
            case "newLatLngBounds":
            case "newLatLngBoundsWithSize":
                change = current -> new CameraPosition(((LatLngBounds) args[0]).getCenter(), current.zoom,
                        current.tilt, current.bearing);
                break;
            case "zoomTo":
                change = current -> new CameraPosition(current.target, (Float) args[0], current.tilt, current.bearing);
                break;
            default:
                change = current -> current;
        }
        return ObjectWrapper.wrap(change);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /**
     * Answers a delegate interface of the jar: setX(value) keeps X, getX()/isX() give it back (or a
     * harmless default), addX(options) makes a new object seeded from the options' getters.
     */
    private static final class State implements InvocationHandler {
        final Map<String, Object> values = new HashMap<>();

        State(Object options) {
            if (options == null) return;
            for (Method getter : options.getClass().getMethods()) {
                String key = property(getter.getName());
                if (key == null || getter.getParameterCount() != 0 || getter.getDeclaringClass() == Object.class) continue;
                try {
                    values.put(key, getter.invoke(options));
                } catch (ReflectiveOperationException e) {
                    // A getter that fails leaves its value at the default.
                }
            }
        }

        private static String property(String methodName) {
            if (methodName.startsWith("get") && methodName.length() > 3) return methodName.substring(3);
            if (methodName.startsWith("is") && methodName.length() > 2) return methodName.substring(2);
            return null;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            int argCount = args == null ? 0 : args.length;
            if (method.getDeclaringClass() == Object.class) {
                if (name.equals("equals")) return proxy == args[0];
                if (name.equals("hashCode")) return System.identityHashCode(proxy);
                return "StandIn" + method.getDeclaringClass().getSimpleName() + values;
            }
            switch (name) {
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    Object update = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    if (update instanceof CameraChange) {
                        values.put("CameraPosition", ((CameraChange) update).apply((CameraPosition) values.get("CameraPosition")));
                    }
                    if (argCount > 1 && args[argCount - 1] != null) callLater(args[argCount - 1], "onFinish");
                    return null;
                case "setOnMapLoadedCallback":
                    // Nothing to load: the map counts as loaded at once.
                    if (args[0] != null) callLater(args[0], "onMapLoaded");
                    return null;
                default:
                    break;
            }
            if (name.startsWith("add") && argCount == 1 && type.isInterface()) {
                return proxy(type, new State(args[0]));
            }
            if (name.startsWith("set") && argCount == 1) {
                values.put(name.substring(3), args[0]);
                return null;
            }
            String key = property(name);
            if (key != null && argCount == 0) {
                Object value = values.get(key);
                if (value != null && box(type).isInstance(value)) return value;
                if (value == null && type.isInterface() && !values.containsKey(key)) {
                    // A sub-delegate (UI settings, projection ...) keeps its own state.
                    value = proxy(type, new State(null));
                    values.put(key, value);
                    return value;
                }
            }
            return defaultValue(type);
        }

        static Object defaultValue(Class<?> type) {
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == float.class) return 0f;
            if (type == double.class) return 0d;
            if (type == String.class) return "";
            if (type.isInterface()) return proxy(type, new State(null));
            return null;
        }

        private static Class<?> box(Class<?> type) {
            if (type == boolean.class) return Boolean.class;
            if (type == int.class) return Integer.class;
            if (type == long.class) return Long.class;
            if (type == float.class) return Float.class;
            if (type == double.class) return Double.class;
            return type;
        }

        /** Calls target's no-argument method name on the main thread, as the real map reports events. */
        private static void callLater(Object target, String name) {
            MAIN.post(() -> {
                try {
                    Method method = target.getClass().getMethod(name);
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Can't call " + name + " on " + target, e);
                }
            });
        }
    }
}
