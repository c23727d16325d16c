/*
 * Key factory for KeyMaker. It parses a KeyFormat from bytes with an empty extension registry, and
 * it creates a SecretKeyProto that holds 32 freshly generated random bytes with the default
 * version set. validateFormat only casts its argument.
 */
package app.ads;

public final class ProtoSerializer extends KeyMaker
{
    @Override
    public final ProtoLite parseFormat(ByteBlock bytes)
    {
        return KeyFormat.parseFrom(bytes,ExtensionRegistry.empty());
    }
    @Override
    public final Object createKey(ProtoLite protoSys)
    {
        KeyFormat var1=(KeyFormat)protoSys;
        ProtoBuilder builder=SecretKeyProto.newBuilder();
        // When the builder has already been built, copyOnWrite runs and the flag is cleared before
        // the instance is changed. The same guard is repeated before the second setter.
        boolean bool=builder.isBuilt;
        if(bool)
        {
            builder.copyOnWrite();
            builder.isBuilt=false;
        }
        Object o=(SecretKeyProto)builder.instance;
        SecretKeyProto.setDefaultVersion((SecretKeyProto)o);
        // 32 bytes, which is a 256-bit key value, come from SecureRandoms and are wrapped in a
        // ByteBlock.
        byte[] arr=SecureRandoms.randomBytes(32);
        ByteBlock keyValue=ByteBlock.copyFrom(arr,0,arr.length);
        boolean bool2=builder.isBuilt;
        if(bool2)
        {
            builder.copyOnWrite();
            builder.isBuilt=false;
        }
        Object o_2=builder.instance;
        SecretKeyProto.setKeyValue((SecretKeyProto)o_2,keyValue);
        return (SecretKeyProto)builder.build();
    }
    @Override
    public final void validateFormat(ProtoLite var11)
    {
        KeyFormat format=(KeyFormat)var11;
    }
    public ProtoSerializer(SymmetricKeyManager manager,Class cls)
    {
        super(cls);
    }
}
