package com.quamevo.aiwinball.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.entity.VersionEntity;
import com.quamevo.aiwinball.ui.main.activity.MainPresenter;
import com.quamevo.aiwinball.ui.main.activity.MainView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {
    private final RecordingView view = new RecordingView();

    @Before
    public void setUp() {
        TestServer.get();
    }

    @Test
    public void queryVersionReachesTheViewWithTheServersRecord() {
        new MainPresenter(view).queryVersion();
        TestServer.await(() -> view.version != null || view.failure != null);
        assertNull(view.failure);
        assertEquals("1.0.1", view.version.getVersion());
        assertEquals(true, view.version.isDisplay());
    }

    @Test
    public void refusedEnvelopeReachesOnErrorWithTheServersMessage() {
        final String[] message = new String[1];
        BasePresenter<MainView> presenter = new BasePresenter<>(view);
        presenter.addDisposable(presenter.apiServer.queryVersion("desktop"), new BaseObserver<VersionEntity>(view) {
            @Override
            public void onSuccess(VersionEntity versionEntity) {
                message[0] = "success";
            }

            @Override
            public void onError(String msg) {
                message[0] = msg;
            }
        });
        TestServer.await(() -> message[0] != null);
        assertEquals("未知的平台", message[0]);
        assertEquals(404, view.errorCode);
    }

    private static class RecordingView implements MainView {
        VersionEntity version;
        String failure;
        int errorCode;

        @Override
        public void onSuccess(VersionEntity versionEntity) {
            version = versionEntity;
        }

        @Override
        public void onFail(String msg) {
            failure = msg;
        }

        @Override
        public void onErrorCode(int code, String msg) {
            errorCode = code;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void onProgress(long sum, long progress) {
        }

        @Override
        public void showError(String msg) {
        }

        @Override
        public void showLoadingFileDialog() {
        }

        @Override
        public void hideLoadingFileDialog() {
        }
    }
}
