/*
 * Protocol-buffer-style message with a shared default instance. Its dispatch method answers
 * numbered framework requests: the byte value 1, schema info, a new instance, a builder and the
 * default instance. The static block registers the default instance under this class so the
 * ProtoMessage base can look it up.
 */
package app.ads;

public final class ConfigMessage extends ProtoMessage<ConfigMessage ,MessageBuilder> implements ReadableMessage
{
    private static final ConfigMessage DEFAULT_INSTANCE=new ConfigMessage();
    private int flags;
    private int version;

    @Override
    public final Object dispatch(int y,Object c,Object v)
    {
        // Request codes start at 1, so code 3 lands in case 2, the schema description. Codes
        // outside 1 to 6 return null.
        switch (y-1)
        {
            case 0:
                return Byte.valueOf((byte)1);
            case 1:
                return null;
            case 2:
            {
                Object[] a=new Object[]{"","",ConfigVerifiers.statusVerifier()};
                return new MessageSchemaInfo(DEFAULT_INSTANCE,"",a);
            }
            case 3:
                return new ConfigMessage();
            case 4:
                return new MessageBuilder(1);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
    static
    {
        ProtoMessage.registerDefault(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
}
