/*
 * Draws a TV QR-code login panel driven by the view model's uiState flow. It starts login once
 * when first composed, hands control back through onLoginSuccess when the state reports success,
 * and stops polling when the screen leaves composition. The QR box shows the bitmap if there is
 * one, and otherwise a loading or failure message. The status line shows an error message in place
 * of the status text when there is one. The refresh button asks the view model for a new QR code
 * and reports focus to the caller.
 */
package app.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/**
 * focusRequester is optional; when it is null the refresh button gets no requester, so nothing
 * outside can move focus to it through one.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester?,
    onButtonFocused: () -> Unit,
    viewModel: LoginViewModel = viewModel(),
) {
    // collectAsState recomposes the screen for each new state emitted, and the delegated uiState
    // makes each field read see the latest value.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, so startLogin runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.startLogin()
    }

    // Keyed on isSuccess, so the effect reruns only when that flag changes; the check inside keeps
    // a change back to false from calling onLoginSuccess.
    LaunchedEffect(uiState.isSuccess) {
        if (uiState.isSuccess) {
            onLoginSuccess()
        }
    }

    // Pairs with startLogin: leaving composition stops polling so the view model does not keep
    // polling after the screen is gone.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.stopPolling()
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0x14000000), RoundedCornerShape(42.dp))
            .padding(28.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "扫码登录",
                color = Color.White,
                style = MaterialTheme.typography.headlineMedium
            )

            Text(
                text = "请使用手机哔哩哔哩 App 扫描下方二维码",
                modifier = Modifier.padding(top = 10.dp, bottom = 22.dp),
                color = Color(0xD9FFFFFF),
                fontSize = 16.sp
            )

            Box(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(30.dp))
                    .padding(18.dp)
            ) {
                // The bitmap wins over isLoading, so a present QR stays visible even while
                // loading; with no bitmap and isLoading false, the failure text is shown.
                if (uiState.qrBitmap != null) {
                    Image(
                        bitmap = uiState.qrBitmap!!.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.size(300.dp)
                    )
                } else if (uiState.isLoading) {
                    Box(
                        modifier = Modifier.size(300.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "加载中...",
                            color = Color.DarkGray
                        )
                    }
                } else {
                    Box(
                        modifier = Modifier.size(300.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "二维码加载失败",
                            color = Color.DarkGray
                        )
                    }
                }
            }

            // A non-null errorMessage replaces the status text and switches to the second colour,
            // so an error is told apart by colour as well as by text.
            Text(
                text = if (uiState.errorMessage != null) {
                    uiState.errorMessage!!
                } else {
                    uiState.statusText
                },
                modifier = Modifier.padding(top = 18.dp, bottom = 22.dp),
                color = Color(
                    if (uiState.errorMessage == null) {
                        0xFFE2E8F0
                    } else {
                        0xFFF4B1B8
                    }
                )
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Button(
                    onClick = { viewModel.refreshQrCode() },
                    modifier = (focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier)
                        .onFocusChanged {
                            // onFocusChanged fires on every focus change, but onButtonFocused is
                            // called only when the button gains focus, not when it loses it.
                            if (it.isFocused) {
                                onButtonFocused()
                            }
                        },
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(16.dp)),
                    colors = ButtonDefaults.colors(
                        containerColor = Color(0xFFFB7299),
                        focusedContainerColor = Color.White
                    )
                ) {
                    Text(text = "刷新二维码")
                }
            }
        }
    }
}
