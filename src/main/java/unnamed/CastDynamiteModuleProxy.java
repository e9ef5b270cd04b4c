/*
 * Client-side binder proxy for a remote Cast module. Every method follows one pattern: obtain a
 * request parcel, write the arguments in a fixed order, send it with transact and a method code,
 * read one reply value, recycle the reply and return it. Object results arrive as strong binders
 * and are wrapped by the matching asInterface, while getVersion reads a plain int. The codes in
 * use are 1 for the context, 2 for a session, 3 for session callbacks, 5 for discovery, 6 and 7
 * for video processors and 8 for the version.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.CastOptions;

import java.util.Map;

public final class CastDynamiteModuleProxy extends RemoteProxy implements CastDynamiteModule
{


	CastDynamiteModuleProxy( IBinder iBinder )
	{
		super( iBinder, "com.google.android.gms.cast.framework.internal.ICastDynamiteModule" );
	}

	@Override
	public final CastContextRemote newCastContext( CastDeviceInfo castDeviceInfo, CastOptions castOptions, CastCallbacks castCallbacks, Map map ) throws RemoteException
	{
		// Write order is the wire format: the remote side reads the fields in this same sequence,
		// so reordering the writes or adding one breaks the call.
		Parcel obtainParcel = obtainParcel();
		ParcelUtils.writeParcelable( obtainParcel, castDeviceInfo );
		ParcelUtils.writeOptions( obtainParcel, castOptions );
		ParcelUtils.writeParcelable( obtainParcel, castCallbacks );
		// The raw map goes through Parcel.writeMap, so its keys and values must be types a Parcel
		// can write, or the call throws here.
		obtainParcel.writeMap( map );
		Parcel transact = transact( 1, obtainParcel );
		// The reply holds a strong binder, which CastContextStub.asInterface turns into the
		// returned interface.
		CastContextRemote asInterface = CastContextStub.asInterface( transact.readStrongBinder() );
		// The reply is recycled only after everything has been read from it.
		transact.recycle();
		return asInterface;
	}

	@Override
	public final VideoProcessor newVideoProcessorForDevice( CastDeviceInfo castDeviceInfo, CastDeviceInfo castDeviceInfo2, ParcelableOptions parcelableOptions, int i, int i2, boolean b, long l, int i3, int i4, int i5 ) throws RemoteException
	{
		Parcel obtainParcel = obtainParcel();
		ParcelUtils.writeParcelable( obtainParcel, castDeviceInfo );
		ParcelUtils.writeParcelable( obtainParcel, castDeviceInfo2 );
		ParcelUtils.writeParcelable( obtainParcel, parcelableOptions );
		obtainParcel.writeInt( i );
		obtainParcel.writeInt( i2 );
		// Booleans travel as an int, 1 for true and 0 for false, and the long that follows takes a
		// full 64-bit slot.
		obtainParcel.writeInt( b ? 1 : 0 );
		obtainParcel.writeLong( l );
		obtainParcel.writeInt( i3 );
		obtainParcel.writeInt( i4 );
		obtainParcel.writeInt( i5 );
		// Code 7 is the two-device variant; code 6 below writes the same trailing fields without
		// the second device.
		Parcel transact = transact( 7, obtainParcel );
		VideoProcessor asInterface = VideoProcessorStub.asInterface( transact.readStrongBinder() );
		transact.recycle();
		return asInterface;
	}

	@Override
	public final VideoProcessor newVideoProcessor( CastDeviceInfo castDeviceInfo, ParcelableOptions parcelableOptions, int i, int i2, boolean b, long l, int i3, int i4, int i5 ) throws RemoteException
	{
		Parcel obtainParcel = obtainParcel();
		ParcelUtils.writeParcelable( obtainParcel, castDeviceInfo );
		ParcelUtils.writeParcelable( obtainParcel, parcelableOptions );
		obtainParcel.writeInt( i );
		obtainParcel.writeInt( i2 );
		obtainParcel.writeInt( b ? 1 : 0 );
		obtainParcel.writeLong( l );
		obtainParcel.writeInt( i3 );
		obtainParcel.writeInt( i4 );
		obtainParcel.writeInt( i5 );
		Parcel transact = transact( 6, obtainParcel );
		VideoProcessor asInterface = VideoProcessorStub.asInterface( transact.readStrongBinder() );
		transact.recycle();
		return asInterface;
	}

	@Override
	public final CastSessionRemote createSession( String s, String s2, SessionOptions sessionOptions ) throws RemoteException
	{
		Parcel obtainParcel = obtainParcel();
		// The two strings come before the options, matching the order in which the remote side
		// reads them.
		obtainParcel.writeString( s );
		obtainParcel.writeString( s2 );
		ParcelUtils.writeParcelable( obtainParcel, sessionOptions );
		Parcel transact = transact( 2, obtainParcel );
		CastSessionRemote asInterface = CastSessionFactory.asInterface( transact.readStrongBinder() );
		transact.recycle();
		return asInterface;
	}

	@Override
	public final int getVersion() throws RemoteException
	{
		// Takes no arguments: an empty request parcel is sent and the reply carries a single int.
		Parcel transact = transact( 8, obtainParcel() );
		int readInt = transact.readInt();
		transact.recycle();
		return readInt;
	}

	@Override
	public final CastSessionCallbacks newCastSessionCallbacks( CastOptions castOptions, CastDeviceInfo castDeviceInfo, ReceiverOptions receiverOptions ) throws RemoteException
	{
		Parcel obtainParcel = obtainParcel();
		ParcelUtils.writeOptions( obtainParcel, castOptions );
		ParcelUtils.writeParcelable( obtainParcel, castDeviceInfo );
		ParcelUtils.writeParcelable( obtainParcel, receiverOptions );
		Parcel transact = transact( 3, obtainParcel );
		// The result binder is wrapped through ReceiverContextFactory, although the declared
		// return type is CastSessionCallbacks.
		CastSessionCallbacks asInterface = ReceiverContextFactory.asInterface( transact.readStrongBinder() );
		transact.recycle();
		return asInterface;
	}

	@Override
	public final Discovery newDiscovery( CastDeviceInfo castDeviceInfo, CastDeviceInfo castDeviceInfo2, CastDeviceInfo castDeviceInfo3 ) throws RemoteException
	{
		Parcel obtainParcel = obtainParcel();
		// The three device infos are written in parameter order, so swapping the arguments swaps
		// their roles on the remote side.
		ParcelUtils.writeParcelable( obtainParcel, castDeviceInfo );
		ParcelUtils.writeParcelable( obtainParcel, castDeviceInfo2 );
		ParcelUtils.writeParcelable( obtainParcel, castDeviceInfo3 );
		Parcel transact = transact( 5, obtainParcel );
		Discovery asInterface = DiscoveryFactory.asInterface( transact.readStrongBinder() );
		transact.recycle();
		return asInterface;
	}
}
