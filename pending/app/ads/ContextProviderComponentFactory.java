package app.ads;

public final class ContextProviderComponentFactory implements InstanceFactory<ContextProviderComponent> {
  public final InstanceProvider<ContextProvider> contextProviderProvider;

  /**
   * Each call builds a new component from a fresh provider instance, passing the fixed argument 1.
   */
  @Override
  public ContextProviderComponent create() {
    return new ContextProviderComponent(contextProviderProvider.create(), 1);
  }

  public ContextProviderComponentFactory(InstanceProvider<ContextProvider> contextProviderProvider) {
    this.contextProviderProvider = contextProviderProvider;
  }
}
