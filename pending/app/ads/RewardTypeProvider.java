/*
 * One provider class serves two bindings chosen by kind. Kind 0 wraps the set from a SetFactory in
 * a ListenerSet. Any other kind returns a reward format name for the current request.
 */
package app.ads;

import javax.inject.Provider;

import java.util.Set;

public final class RewardTypeProvider implements Provider
{
    public final int kind;
    public final Provider source;
    public RewardTypeProvider(Provider provider,int type)
    {
        this.kind=type;
        this.source=provider;
    }

    @Override
    public final Object get()
    {
        switch(kind)
        {
            case 0:
            {
                Set set=((SetFactory)source).get();
                return new ListenerSet(set);
            }
            default:
            {
                // A format type of 3 gives "rewarded_interstitial". Every other type, for example
                // 1, gives "rewarded".
                return ((AdRequestModule)source).request().format.type==3 ? "rewarded_interstitial":"rewarded";
            }
        }
    }
}
