/*
 * Each create call builds a new Snapshot from the config provider and the client the client
 * provider currently returns, and hands it back as an already completed future.
 */
package app.ads;

public final class SnapshotFactory implements app.ads.AsyncFactory<Snapshot> {
  public final app.client.ClientProvider clientProvider;
  public final app.ads.ConfigProvider configProvider;

  @Override
  public ListenableFuture<Snapshot> create() {
    return app.ads.FutureUtils.immediateFuture(new Snapshot(configProvider, clientProvider.get()));
  }

  public SnapshotFactory(app.client.ClientProvider clientProvider, app.ads.ConfigProvider configProvider) {
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }
}
