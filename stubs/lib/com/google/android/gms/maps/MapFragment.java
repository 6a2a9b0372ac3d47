// Stand-in for Google Maps (com.google.android.gms.maps.MapFragment): named by the code as a field
// type only.
package com.google.android.gms.maps;

public class MapFragment extends android.app.Fragment {
}
