// Stand-in for the support library's Fragment as the code calls it (obfuscated names): the
// framework callbacks hand on to the letters.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class n extends Fragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        f(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    /** onCreate. */
    public void f(Bundle savedInstanceState)
    {
    }

    /** onCreateView; no view by default. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return null;
    }

    /** onViewCreated. */
    public void a(View view, Bundle savedInstanceState)
    {
    }

    /** getActivity. */
    public Activity h()
    {
        return getActivity();
    }

    /** getContext. */
    public Context f()
    {
        return getContext();
    }

    /** isAdded. */
    public boolean n()
    {
        return isAdded();
    }

    /** getChildFragmentManager. */
    public u k()
    {
        return new u(getChildFragmentManager());
    }

    /** getArguments. */
    public Bundle d()
    {
        return getArguments();
    }

    /** setArguments. */
    public void b(Bundle args)
    {
        setArguments(args);
    }
}
