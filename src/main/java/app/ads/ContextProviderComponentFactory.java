/*
 * A provider whose get builds a new ContextProviderComponent each time, from a freshly requested
 * ContextProvider and the constant 1.
 */
package app.ads;

import javax.inject.Provider;

public final class ContextProviderComponentFactory implements Provider<ContextProviderComponent> {
  public final Provider<ContextProvider> contextProviderProvider;

  @Override
  public ContextProviderComponent get() {
    return new ContextProviderComponent(contextProviderProvider.get(), 1);
  }

  public ContextProviderComponentFactory(Provider<ContextProvider> contextProviderProvider) {
    this.contextProviderProvider = contextProviderProvider;
  }
}
